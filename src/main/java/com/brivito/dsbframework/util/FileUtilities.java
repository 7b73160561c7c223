package com.brivito.dsbframework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Métodos de ayuda para trabajar con archivos e imagenes.
 */
public class FileUtilities {
	
	/**
	 * Método para convertir un bitmap a String
	 * @param bmp Bitmap a convertir
	 * @return Resultado del bitmap en string
	 */
	public static String stringFoto(Bitmap bmp){
		// A null bitmap gives an empty string instead of an exception.
		String encoded = "";
		if(bmp != null){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 50. The output is lossy and the alpha channel is dropped.
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
			byte[] b = out.toByteArray();
			// NO_WRAP produces a single line of Base64 with no line breaks.
			encoded = Base64.encodeToString(b, Base64.NO_WRAP);
		}
		return encoded;
	}
	
	/**
	 * Método para convertir un fichero a String
	 * @param fichero IN - Ruta del archivo a convertir
	 * @return String 	OUT- String of Base64Encode(fichero) 
	 */
	public static String stringToBitmapFile(String fichero){
		// A missing or undecodable file yields null here, and therefore an empty string.
		Bitmap bitmap = fileBitmap(fichero);
		return stringFoto(bitmap);
	}
	
	/**
	 * Método para convertir un archivo a String en base64
	 * @param Fichero Ruta del archivo
	 * @return String del archivo
	 */
	public static String stringFile(String Fichero){
		
		String encodedfile = "";
		try {	
			File file = new File(Fichero);
		    // The whole file is held in memory. If it cannot be read fully, the result is an empty
		    // string.
		    byte[] b =loadFile(file);
		    encodedfile = Base64.encodeToString(b, Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return encodedfile;
}
	
	/**
	 * Método para leer bytes de un fichero
	 * @param file Fichero a localizar
	 * @return Arreglo de bytes con resultado del archivo
	 * @throws IOException Error de archivo
	 */
	private static byte[] loadFile(File file) throws IOException {
	    InputStream is = new FileInputStream(file);
		long length = file.length();
		// The cast to int truncates files of 2 GB or more.
		byte[] bytes = new byte[(int)length];
		int offset = 0;
		int numRead = 0;
		try {
			while (offset < bytes.length
					&& (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
				offset += numRead;
			}
			if (offset < bytes.length) {
				throw new IOException("Could not completely read file "+file.getName());
			}
		} finally {
			is.close();
		}
		return bytes;
	}
	
	/**
	 * Método para renombrar archivos en android
	 * @param fileInicio Archivo a renombrar
	 * @param fileFin Ruta final con el que quedará
	 */
	public static void renameFile(String fileInicio, String fileFin){
		File from      = new File(fileInicio);
		File to        = new File(fileFin);
		if(from.exists()) //Renombra solo si el archivo existe
			from.renameTo(to);
	}
	
	/**
	 * Método para pasar la ruta de una imagen al bitmap de esta
	 * @param ruta String con la ruta del fichero imagen
	 * @return Bitmap con el contenido de la ruta buscada
	 */
	public static Bitmap fileBitmap(String ruta){
		Bitmap myBitmap = null;
		File imgFile = new  File(ruta); 
		if(imgFile.exists()){			
			myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		}
		return myBitmap;
	}
	
	/**
	 * Método para pasar un String a un archivo determinado.
	 * @param imagen IN - String a guardar en disco
	 * @param ruta IN -  Ruta donde se guarda
	 */
	public static void StringToFile(String imagen,String ruta){
		FileOutputStream os = null;
		try {
			byte[] decodedString = Base64.decode(imagen, Base64.DEFAULT);
			
			File file = new File(ruta);
			// If the file already exists, createNewFile does nothing.
			file.createNewFile();
			// Existing content is replaced.
			os = new FileOutputStream(file, false);
			os.write(decodedString);
		} catch (Exception e) {
			// Any failure, including invalid Base64, is only logged.
			Log.e("ERROOOOOR", e.toString());
		} finally {
			try { if (os != null) os.close(); } catch (IOException e) { Log.e("ERROOOOOR", e.toString()); }
		}
	}
	    
	/**
	 * Método para cambiar el tamaño de una imagen
	 * @param mBitmap Imagen original
	 * @param ancho Ancho deseado para el nuevo bitmap
	 * @param largo Largo deseado para el nuevo bitmap
	 * @return Bitmap de la imagen echa a un tamaño especifico
	 */
	public static Bitmap dimensionImagen(Bitmap mBitmap,float ancho, float largo) {
		// ANCHO Y ALTO DE IMAGEN ORIGINAL
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        // CALCULO DE ESCALA
        float scaleWidth = ancho / width;
        float scaleHeight = largo / height;

        // MATRIX PARA MANIPULACION DE BITMAP
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // RECREAMOS LA NUEVA BITMAP
        Bitmap bitmapResize = Bitmap.createBitmap(mBitmap, 0, 0,
                                          width, height, matrix, false);
        return bitmapResize;
	}
	
}
