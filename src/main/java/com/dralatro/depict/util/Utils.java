/*
 * Decodes little-endian integers from byte arrays. Each byte is masked with 0xFF so that negative
 * bytes do not sign-extend.
 */
package com.dralatro.depict.util;

public class Utils {

    /**
     * Needs four bytes from startPos. {0x78,0x56,0x34,0x12} gives 0x12345678, the same result as
     * byteTo32bit.
     */
    public static int byteToInt(byte[] temp, int startPos){
        //按小端序读取
        int result = ((( temp[startPos] & 0xff )
                | ((temp[startPos+1]<<8) & 0x0000ff00)
                | ((temp[startPos+2]<<16) & 0x00ff0000)
                | ((temp[startPos+3]<<24) & 0xff000000)));
        return result;
    }

    /**
     * Starts from the higher-addressed byte and shifts it up: {0x34,0x12} gives 0x1234, in the
     * range 0 to 65535.
     */
    public static int byteTo16bit(byte[] temp, int startPos){
        int result = 0;
        for(int loopI = 2 ; loopI > 0 ; loopI--){
            result = result << 8 | (temp[startPos+loopI-1] & 0xFF);
        }
        return result;
    }

    public static int byteTo32bit(byte[] temp, int startPos){
        int result = 0;
        for(int loopI = 4 ; loopI > 0 ; loopI--){
            result = result << 8 | (temp[startPos+loopI-1] & 0xFF);
        }
        return result;
    }

    /**
     * A byte of -1 gives 255.
     */
    public static int byteTo8Bit(byte temp){
        return (0x00ff& (int)temp) ;
    }
}
