package com.brivito.dsbframework.model.http;

import com.brivito.dsbframework.model.Sincronizacion;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

/**
 * Clase para mapear un arreglo de bytes recibido vía servicio de sincronización a un objeto {@link Sincronizacion}
 */
public class SincronizacionHTTP extends BeanHTTP{
    
    /**
     * Método para realizar la conversión de byte[] a {@link Sincronizacion}
     * @param byteArray byte[] recibido desde el servicio de sincronización
     * @param numeroBloques int Cantidad de bloques de información recibidos
     * @return {@link Sincronizacion} con todas las querys recibidas
     */
    public static Sincronizacion fromBinaryToSincronizacion(byte[] byteArray, int numeroBloques){
        Sincronizacion sincronizacion = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream( byteArray ); 
            ZipInputStream          zin = new ZipInputStream( bais );
            while( zin.getNextEntry() != null ){
                // A new Sincronizacion replaces the earlier one for each entry, so only the
                // queries from the last entry are kept.
                sincronizacion = new Sincronizacion();
                // Each entry must hold exactly numeroBloques blocks. If there are fewer, the reads
                // run past the end and return -1 values.
                for (int bloque=0; bloque<numeroBloques; bloque++){
                    // The block header string is read and then discarded, only to move the stream
                    // past it.
                    read_string(zin);
                    int total = read_integer(zin);
                    int acum = 0;
                    while (acum < total){
                        int pack = read_integer(zin);
                        // Each pack adds its stated size plus 4 bytes for the count integer.
                        // Example: 50 becomes 54.
                        acum = acum + pack + 4;
                        int num = read_integer(zin);
                        for(int i=0; i<num;i++){
                            String query  = read_string(zin);
                            sincronizacion.add(query);
                        }
                    }
                }
                zin.closeEntry();
            }
            zin.close();
            // Returns null when there are no zip entries, or if an exception is thrown.
            return sincronizacion;
        } catch (Exception ex ){
            ex.printStackTrace();
        }
        return null;
    }
    
}
