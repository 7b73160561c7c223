package com.brivito.dsbframework.model.http;

import com.brivito.dsbframework.model.Idioma;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

/**
 * Clase para pasar un resultado Binario a un objeto {@link Idioma}
 */
public class IdiomaHTTP extends BeanHTTP{
    
    /**
     * Método para realizar la conversión
     * @param byteArray Byte[] Resultado a convertir a Idioma
     * @return {@link Idioma} con las etiquetas que vienen desde el servidor
     */
    public static Idioma fromBinaryToIdioma(byte[] byteArray){
        Idioma idioma = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream( byteArray ); 
            ZipInputStream          zin = new ZipInputStream( bais );
            while( zin.getNextEntry() != null ){
                // A new Idioma is made for each zip entry, so only the labels from the last entry
                // are returned.
                idioma = new Idioma();
                int acum = 0;
                read_string(zin);
                // total is the byte count of the packs that follow. Each pack adds its size field
                // plus 4 for the count integer.
                int total = read_integer(zin);
                while (acum < total){
                    int pack = read_integer(zin);
                    // Example: pack=100 adds 104 to acum. If total is 0 or less, the pack loop
                    // never runs.
                    acum = acum + pack + 4;
                    int num = read_integer(zin);
                    for(int i=0; i<num;i++){
                        // Each entry stores the value before its id, and put receives them as (id,
                        // value).
                        String value  = read_string(zin);
                        String id = read_string(zin);
                        System.out.println(value + " " + id);
                        idioma.put(id, value);
                    }
                }
                zin.closeEntry();
            }
            zin.close();
            // Returns null if the zip holds no entries. On an exception it returns whatever was
            // built up to that point.
            return idioma;
        } catch (Exception ex ){
                ex.printStackTrace();
        }
        return idioma;
    }
    
}
