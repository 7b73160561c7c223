package com.brivito.dsbframework.model.http;

import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Clase usada para leer datos binarios de un stream, para ser usada por las clases especializadas, como
 * {@link SincronizacionHTTP} y {@link IdiomaHTTP}
 */
public class BeanHTTP {

    /**
     * Lee una cadena cuyo tamaño viene en 1 byte
     */
    public static String read_stringByte(ZipInputStream zin) throws IOException{
        String cadena = "";
        // The length is a signed byte, so a length above 127 comes back negative and yields an
        // empty string.
        int c = read_byte(zin);
        for(int i=0; i<c; i++){
            cadena = cadena + read_char(zin);
        }
        return cadena;
    }
    
    /**
     * Lee una cadena cuyo tamaño viene en 2 bytes
     */
    public static String read_stringShort(ZipInputStream zin) throws IOException{
        String cadena = "";
        // The length is a signed short, so lengths from 32768 up come back negative and give an
        // empty string.
        int c = read_short(zin);
        for(int i=0; i<c; i++){
            cadena = cadena + read_char(zin);
        }
        return cadena;
    }
    
    /**
     * Método para leer un String
     */
    public static String read_string(ZipInputStream zin) throws IOException{
        String cadena = "";
        int c = read_integer(zin);
        for(int i=0; i<c; i++){
            cadena = cadena + read_char(zin);
        }
        return cadena;
    }
    
    /**
     * Método para leer un byte
     */
    public static byte read_byte(ZipInputStream zin) throws IOException{
        // At end of stream read() returns -1, and this becomes (byte)0xFF, which is -1. Used as a
        // length, -1 makes the loop read nothing.
        return (byte)(zin.read() & 0xFF);
    }

    /**
     * Método para leer un short
     */
    public static short read_short(ZipInputStream zin) throws IOException{
        short l = 0;
        // Big-endian: the first byte read becomes the high byte. For example, the bytes 0x01 0x02
        // give 258.
        l |= (zin.read() & 0xFF); l <<= 8;
        l |= (zin.read() & 0xFF);
        return l;
    }

    /**
     * Método para leer un Integer
     */
    public static int read_integer(ZipInputStream zin) throws IOException{
        int l = 0;
        // At end of stream each -1 is masked to 0xFF, so a truncated stream ends up as -1, not as
        // an exception.
        l |= (zin.read() & 0xFF); l <<= 8;
        l |= (zin.read() & 0xFF); l <<= 8;
        l |= (zin.read() & 0xFF); l <<= 8;
        l |= (zin.read() & 0xFF);
        return l;
    }

    /**
     * Método para leer un Char
     */
    public static char read_char(ZipInputStream zin) throws IOException{
        char c = 0;
        // The two bytes are read as a big-endian UTF-16 code unit, so each character of the
        // strings costs two bytes.
        c |= (zin.read() & 0xFF); c <<= 8;
        c |= (zin.read() & 0xFF);
        return c;
    }
    
}
