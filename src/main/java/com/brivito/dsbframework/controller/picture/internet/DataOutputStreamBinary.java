/*
 * Adds one method to a data output stream that writes a string with its length in front.
 */
package com.brivito.dsbframework.controller.picture.internet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DataOutputStreamBinary extends DataOutputStream {

    public DataOutputStreamBinary(OutputStream os) {
        super(os);
    }

    /**
     * Writes the char count as a four-byte int, then two bytes per char, high byte first; a null
     * str throws.
     */
    public void writeString(String str) throws IOException {
        this.writeInt(str.length());
        this.writeChars(str);
    }
}
