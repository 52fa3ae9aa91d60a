/*
 * Loads a bitmap font from fonts/<id>.sff. The file holds a two-byte big-endian header length,
 * then a header whose bytes are inverted in place with XOR 255, then the glyph image. Each
 * five-cell tab-separated header line adds its first cell to charMap and its four ints to
 * glyphRects at the same line index. Any other line leaves a null rect.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class GlyphFont{
    public Image image;
    public int[][] glyphRects;
    public String charMap;

    public GlyphFont(GameEngine game, String id){
        charMap = "";
        byte[] data;
        int headerLength;
        data = Util.loadFileData(game, "fonts/" + id + ".sff");
        // Example: first bytes 0x01 0x2C give 256 + 44 = 300 header bytes.
        headerLength = ((data[0] & 0xFF) << 8) + (data[1] & 0xFF);
        for(int i = 2; i < 2 + headerLength; i++){
            data[i] = (byte)(data[i] ^ 255);
        }
        this.image = Image.createImage(data, headerLength + 2, data.length - headerLength - 2);
        String header = "";
        try{
            header = new String(data, 2, headerLength, "UTF-8");
        }
        catch(Exception x){
        }
        String[] lines = Util.split(header, "\r\n");
        this.glyphRects = new int[lines.length][];
        for(int i = 0; i < lines.length; i++){
            String[] cells = Util.split(lines[i], "\t");
            if(cells.length == 5){
                int rect[] = new int[4];
                rect[0] = Integer.parseInt(cells[1]);
                rect[1] = Integer.parseInt(cells[2]);
                rect[2] = Integer.parseInt(cells[3]);
                rect[3] = Integer.parseInt(cells[4]);
                charMap += cells[0];
                glyphRects[i] = rect;
            }
        }
    }
}
