/*
 * Builds the vertex and index data for a box outline centred on the origin and passes both to the
 * MeshLine setters. Vertices are listed as endpoint pairs, each describing one edge. The
 * no-argument constructor calls the ordinary method SimpleLineCube with sides of 1, and the same
 * method can be called again to rebuild the data with other sizes.
 */
package com.melbelio.mesh;

public class SimpleLineCube extends MeshLine {

	public SimpleLineCube()
	{
		SimpleLineCube(1,1,1);
	}

	public void SimpleLineCube(float width, float height, float depth)
	{
			
		// vertices
		
		float vertices[] = new float[48*3];
		
        // Half extents: the box spans -x_ to x_ on each axis, so sides of 1 put the corners at
        // ±0.5.
        float x_ = width / 2.0f;
        float y_ = height / 2.0f;
        float z_ = depth / 2.0f;
        
        // connector 1
        vertices[0]  = -x_;
        // Each block holds four vertices forming two edges that share a corner, since its second
        // and third entries are equal. This block gives the top (+y) edge along +z, then the top
        // edge along +x.
        vertices[1]  =  y_;
        vertices[2]  = z_;
        
        vertices[3]  = x_;
        vertices[4]  = y_;
        vertices[5]  = z_;
      
        vertices[6]  = x_;
        vertices[7]  = y_;
        vertices[8]  = z_;

        vertices[9]  = x_;
        vertices[10]  = y_;
        vertices[11]  = -z_;

        // connector 2
        vertices[12]  = x_;
        // Top edges along -z and along -x, which close the top square with block 1.
        vertices[13]  = y_;
        vertices[14]  = -z_;
        
        vertices[15]  = -x_;
        vertices[16]  = y_;
        vertices[17]  = -z_;

        vertices[18]  = -x_;
        vertices[19]  = y_;
        vertices[20]  = -z_;

        vertices[21]  = -x_;
        vertices[22]  = y_;
        vertices[23]  = z_;

        // connector 3
        vertices[24]  = -x_;
        // Bottom (-y) edges along +z and along +x.
        vertices[25]  = -y_;
        vertices[26]  = z_;
        
        vertices[27]  = x_;
        vertices[28]  = -y_;
        vertices[29]  = z_;
      
        vertices[30]  = x_;
        vertices[31]  = -y_;
        vertices[32]  = z_;

        vertices[33]  = x_;
        vertices[34]  = -y_;
        vertices[35]  = -z_;

        // connector 4
        vertices[36]  = x_;
        // Bottom edges along -z and along -x, which close the bottom square.
        vertices[37]  = -y_;
        vertices[38]  = -z_;
        
        vertices[39]  = -x_;
        vertices[40]  = -y_;
        vertices[41]  = -z_;

        vertices[42]  = -x_;
        vertices[43]  = -y_;
        vertices[44]  = -z_;

        vertices[45]  = -x_;
        vertices[46]  = -y_;
        vertices[47]  = z_;

        // connector 5 
        vertices[48]  = -x_;
        // Vertical edge at the -x, +z corner, then the top -x edge again.
        vertices[49]  = -y_;
        vertices[50]  = z_;
        
        vertices[51]  = -x_;
        vertices[52]  = y_;
        vertices[53]  = z_;
      
        vertices[54]  = -x_;
        vertices[55]  = y_;
        vertices[56]  = z_;

        vertices[57]  = -x_;
        vertices[58]  = y_;
        vertices[59]  = -z_;

        // connector 6
        vertices[60]  = -x_;
        // Vertical edge at the -x, -z corner, then the bottom -x edge again.
        vertices[61]  = y_;
        vertices[62]  = -z_;
        
        vertices[63]  = -x_;
        vertices[64]  = -y_;
        vertices[65]  = -z_;
      
        vertices[66]  = -x_;
        vertices[67]  = -y_;
        vertices[68]  = -z_;

        vertices[69]  = -x_;
        vertices[70]  = -y_;
        vertices[71]  = z_;

        // connector 7
        vertices[72]  = x_;
        // Vertical edge at the +x, +z corner, then the top +x edge again.
        vertices[73]  = -y_;
        vertices[74]  = z_;
        
        vertices[75]  = x_;
        vertices[76]  = y_;
        vertices[77]  = z_;
      
        vertices[78]  = x_;
        vertices[79]  = y_;
        vertices[80]  = z_;

        vertices[81]  = x_;
        vertices[82]  = y_;
        vertices[83]  = -z_;

        // connector 8
        vertices[84]  = x_;
        // Vertical edge at the +x, -z corner, then the bottom +x edge again.
        vertices[85]  = y_;
        vertices[86]  = -z_;
        
        vertices[87]  = x_;
        vertices[88]  = -y_;
        vertices[89]  = -z_;
      
        vertices[90]  = x_;
        vertices[91]  = -y_;
        vertices[92]  = -z_;

        vertices[93]  = x_;
        vertices[94]  = -y_;
        vertices[95]  = z_;

        // connector 9
        vertices[96]  = -x_;
        // On the +z face, the vertical edge at -x, then the bottom +z edge; both repeat earlier
        // edges.
        vertices[97]  = y_;
        vertices[98]  = z_;
        
        vertices[99]  = -x_;
        vertices[100]  = -y_;
        vertices[101]  = z_;
      
        vertices[102]  = -x_;
        vertices[103]  = -y_;
        vertices[104]  = z_;

        vertices[105]  = x_;
        vertices[106]  = -y_;
        vertices[107]  = z_;

        // connector 10
        vertices[108]  = x_;
        // On the +z face, the vertical edge at +x, then the top +z edge; both repeat earlier
        // edges.
        vertices[109]  = -y_;
        vertices[110]  = z_;
        
        vertices[111]  = x_;
        vertices[112]  = y_;
        vertices[113]  = z_;
      
        vertices[114]  = x_;
        vertices[115]  = y_;
        vertices[116]  = z_;

        vertices[117]  = -x_;
        vertices[118]  = y_;
        vertices[119]  = z_;

        // connector 11
        vertices[120]  = -x_;
        // On the -z face, the vertical edge at -x, then the bottom -z edge; both repeat earlier
        // edges.
        vertices[121]  = y_;
        vertices[122]  = -z_;
        
        vertices[123]  = -x_;
        vertices[124]  = -y_;
        vertices[125]  = -z_;
      
        vertices[126]  = -x_;
        vertices[127]  = -y_;
        vertices[128]  = -z_;

        vertices[129]  = x_;
        vertices[130]  = -y_;
        vertices[131]  = -z_;

        // connector 12
        vertices[132]  = x_;
        // On the -z face, the vertical edge at +x, then the top -z edge; both repeat earlier
        // edges.
        vertices[133]  = -y_;
        vertices[134]  = -z_;
        
        vertices[135]  = x_;
        vertices[136]  = y_;
        vertices[137]  = -z_;
      
        vertices[138]  = x_;
        vertices[139]  = y_;
        vertices[140]  = -z_;

        vertices[141]  = -x_;
        vertices[142]  = y_;
        vertices[143]  = -z_;
		
		// indices
		short indices[] = new short[36];
		
		// Index i names vertex i, so segments follow the vertex order above.
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 2;
		indices[3] = 3;
		indices[4] = 4;
		indices[5] = 5;
		indices[6] = 6;
		indices[7] = 7;
		indices[8] = 8;
		indices[9] = 9;
		indices[10] = 10;
		indices[11] = 11;
		indices[12] = 12;
		indices[13] = 13;
		indices[14] = 14;
		indices[15] = 15;
		indices[16] = 16;
		indices[17] = 17;
		indices[18] = 18;
		indices[19] = 19;
		indices[20] = 20;
		indices[21] = 21;
		indices[22] = 22;
		indices[23] = 23;
		indices[24] = 24;
		indices[25] = 25;
		indices[26] = 26;
		indices[27] = 27;
		indices[28] = 28;
		indices[29] = 29;
		indices[30] = 30;
		indices[31] = 31;
		indices[32] = 32;
		indices[33] = 33;
		indices[34] = 34;
		indices[35] = 35;

		float colors[] = new float[16];
		
		colors[0] = 1.0f;
		colors[1] = 0.0f;
		colors[2] = 0.0f;
		
		colors[4] = 0.0f;
		colors[5] = 1.0f;
		colors[6] = 0.0f;

		colors[8] = 0.0f;
		colors[9] = 0.0f;
		colors[10] = 1.0f;

		colors[12] = 1.0f;
		colors[13] = 0.0f;
		colors[14] = 1.0f;
		
		colors[3] = 1.0f;
		colors[7] = 1.0f;
		colors[11] = 1.0f;
		colors[15] = 1.0f;
		
		// set mesh coordinates
		setIndices(indices);
		setVertices(vertices);
		
		setColor(1,1,1,1);
		
	}
}
