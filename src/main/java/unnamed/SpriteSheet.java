/*
 * Loads a sprite sheet from the file named by id, undoing the header inversion before building the
 * image from the bytes that follow. The header is read as CRLF-separated lines of tab-separated
 * cells. A three-cell line sets frameWidth and frameHeight, and a six-cell line becomes one int[6]
 * frame.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Sprite sheet.
 */
public final class SpriteSheet
{
    public Image image;
    public int[][] frames;
    public int frameWidth;
    public int frameHeight;

    /**
     * Constructor.
     *
     * @param engine the game engine
     * @param id the file id
     */
    public SpriteSheet(GameEngine engine, String id)
    {
        // layout: 2-byte header length, inverted text header, then the image data
        byte[] data;
        int headerLength;
        data = Util.loadFileData(engine, id);
        // The length is big-endian. For example, bytes 0x00 0x40 give 64 header bytes, so the
        // image starts at offset 66.
        headerLength = ((data[0] & 0xFF) << 8) + (data[1] & 0xFF);
        for(int i = 2; i < 2 + headerLength; i++)
        {
            data[i] = (byte)(data[i] ^ 255);
        }
        image = Image.createImage(data, headerLength + 2, data.length - headerLength - 2);
        String header = "";
        try
        {
            header = new String(data, 2, headerLength, "UTF-8");
        }
        catch(Exception x)
        {
        }
        String[] lines = Util.split(header, "\r\n");
        // The array has one slot fewer than there are header lines, and a six-cell line at index i
        // goes to frames[i - 1]. Frame lines are therefore expected after a first size line.
        frames = new int[lines.length - 1][];
        for(int i = 0; i < lines.length; i++)
        {
            String[] cells = Util.split(lines[i], "\t");
            if(cells.length == 3)
            {
                Integer.parseInt(cells[0]);
                frameWidth = Integer.parseInt(cells[1]);
                frameHeight = Integer.parseInt(cells[2]);
            }
            else if(cells.length == 6)
            {
                int rect[] = new int[6];
                rect[0] = Integer.parseInt(cells[0]);
                rect[1] = Integer.parseInt(cells[1]);
                rect[2] = Integer.parseInt(cells[2]);
                rect[3] = Integer.parseInt(cells[3]);
                rect[4] = Integer.parseInt(cells[4]);
                rect[5] = Integer.parseInt(cells[5]);
                frames[i - 1] = rect;
            }
        }
    }
}
