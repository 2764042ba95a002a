package app.strings;

public class StringDecoder {
    private static final String[] charPool = new String[] { "" };
    private static final String[] indexPool = new String[] { "" };
    private static final String[] offsetPool = new String[] { "" };

    // Each string's start offset is stored as two chars (low and high 16 bits), 4096 offsets per block;
    // the string ends where the next one starts. Each position maps through indexPool to a char in charPool.
    public static String decodeString(int stringIndex) {
        // The pools hold no strings here: a placeholder keeps every index distinct.
        if (offsetPool[0].isEmpty()) return "#" + stringIndex;
        int stringOffsetsBlockIndex = stringIndex / 4096;
        int stringOffsetsBlockOffset = stringIndex % 4096;
        int nextStringOffsetsBlockIndex	= (stringIndex+1) / 4096;
        int nextStringOffsetsBlockOffset = (stringIndex+1) % 4096;

        String start = offsetPool[stringOffsetsBlockIndex];										
        String end = offsetPool[nextStringOffsetsBlockIndex];
        int startindex = (((int)start.charAt(stringOffsetsBlockOffset*2)) & 0xffff) | ((((int)start.charAt((stringOffsetsBlockOffset*2)+1)) & 0xffff) << 16);
        int endindex = (((int)end.charAt(nextStringOffsetsBlockOffset*2)) & 0xffff) | ((((int)end.charAt((nextStringOffsetsBlockOffset*2)+1)) & 0xffff) << 16);
        char[] buffer = new char[ endindex - startindex ];
        for (int i = 0, j = (endindex - startindex); i < j; i++) {
            int strBlockIndex = (startindex+i) / 8192;
            int strBlockOffset = (startindex+i) % 8192;
            int strval = (((int)indexPool[strBlockIndex].charAt(strBlockOffset)) & 0xffff);
            int strvaldata_blockIndex = strval / 8192;
            int strvaldata_blockOffset = strval % 8192;
            buffer[i] = charPool[strvaldata_blockIndex].charAt(strvaldata_blockOffset);
        }
        return new String(buffer);
    }
}
