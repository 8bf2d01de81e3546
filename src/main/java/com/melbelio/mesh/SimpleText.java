/*
 * Draws strings by placing one prebuilt SimpleChar quad per character and advancing x by each
 * glyph's char_width. The constructor needs a GL10 because it builds and uploads glyph textures
 * for codes 32 to 127.
 */
package com.melbelio.mesh;

import javax.microedition.khronos.opengles.GL10;

public class SimpleText 
{
    SimpleChar[] simpleChar = new SimpleChar[224];
    int index;
    public float x = 0;
    public float y = 0;
    public float z = 0;
    public float rx = 0;
    public float ry = 0;
    public float rz = 0;
    
    float tmpX = 0;
    float textWidth = 0;

    public SimpleText(GL10 gl) 
    {
        for (int i = 32; i < 128; i++)
        {
            simpleChar[i - 32] = new SimpleChar();
            simpleChar[i - 32].createBitmap(gl, (char)i, 64,"");
        }
    }

    public float getTextWidth(String text)
    {
        textWidth = 0;
        
        for (int i=0; i<text.length(); i++)
        {
            // The slot is the character code minus 32. Only codes 32 to 127 have glyphs, so any
            // other character hits a null slot or a negative index.
            index = text.charAt(i) - 32;
            textWidth += simpleChar[index].char_width;
            tmpX += simpleChar[index].char_width;
        }

        return textWidth;
    }
    public float getTextHeight()
    {
    	
        return simpleChar[0].char_height;
    }
    
    public void drawText(GL10 gl, String text)
    {
        // For "Hi" with advances 0.6 and 0.3, H is drawn at x and i at x + 0.6.
        tmpX = x;
        
        for (int i=0; i<text.length(); i++)
        {
            index = text.charAt(i) - 32;
            simpleChar[index].x = tmpX;
            simpleChar[index].y = y;
            simpleChar[index].z = z;
            simpleChar[index].rx = rx;
            simpleChar[index].ry = ry;
            simpleChar[index].rz = rz;
            simpleChar[index].draw(gl);
            tmpX += simpleChar[index].char_width;
        }
    }
}
