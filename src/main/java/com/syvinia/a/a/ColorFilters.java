/*
 * Holds settings for image filters: three public 3x3 convolution kernels, stored row by row, and
 * methods that each return a new Android ColorMatrix. In the ColorMatrix 4x5 layout, each row
 * gives one output channel (R, G, B or A). That channel is a weighted sum of the input channels
 * plus a constant, clamped to 0..255.
 */
package com.syvinia.a.a;

import android.graphics.ColorMatrix;

public class ColorFilters
{
	// Sharpen convolution kernel
	public float[] sharpenKernel = 
        {
          0.f, -2.f, 0.f,
         -2.f, 11.f, -2.f,
          0.f, -2.f, 0.f
        };
    /**
     * These weights sum to 1, so flat areas keep their value; sharpenKernel above sums to 3 (11 -
     * 4×2).
     */
    public float[] strongSharpenKernel = 
    	{
    	  -1, -1, -1,
    	  -1,  9, -1,
    	  -1, -1, -1
    	};
    /**
     * These weights sum to 0, so a uniform region maps to 0 and only changes in intensity remain.
     */
    public float[] edgeDetectKernel = 
    	{
    	  -1, 0, -1,
    	  0,  4,  0,
    	  -1,  0, -1
        };
	
	public ColorMatrix grayscaleMatrix()
	{
		// Each channel becomes half of R + G + B, so white gives 382.5 and clamps to 255.
		return new ColorMatrix(new float[]
		{
			0.5f, 0.5f, 0.5f, 0, 0, 
			0.5f, 0.5f, 0.5f, 0, 0,
			0.5f, 0.5f, 0.5f, 0, 0,
			0, 0, 0, 1, 0
		});
	}

	public ColorMatrix brightnessMatrix(float strength)
	{
		// Scales each channel about 128: strength 50 gives factor 1.5 and offset -64, so 128 stays
		// 128 while 200 becomes 236.
		float factor = strength / 100f + 1;
		float offset = 128f * (1 - factor);

		float[] brightnessMatrix = new float[] 
        {
			factor, 0, 0, 0, offset,
			0, factor, 0, 0, offset,
			0, 0, factor, 0, offset,
			0, 0, 0, 1, 0
		};

		return new ColorMatrix(brightnessMatrix);
	}
	
	public ColorMatrix sepiaMatrix()
	{
		return new ColorMatrix(new float[] 
		{
			0.3876f, 0.8090f, 0.1809f, 0, 0,
			0.3509f, 0.6789f, 0.1589f, 0, 0,
			0.2657f, 0.5299f, 0.1271f, 0, 0,
			0     , 0     , 0     , 1, 0
		});
	}
	
	public ColorMatrix saturationMatrix()
	{
		ColorMatrix cm = new ColorMatrix();
        float saturation = 1.5f;
        // setSaturation treats 1 as identity and 0 as grayscale, so 1.5 strengthens colour.
        cm.setSaturation(saturation);
        
		return cm;
	}
	
	public ColorMatrix contrastMatrix()
	{
		// Output is 1.25·x - 40, so 200 becomes 210 and 32 becomes 0.
		float contrast = 1.25f;
	    int brightness = -40;
	    float[] cmArray = new float []
	     {
	        contrast, 0, 0, 0, brightness,
	        0, contrast, 0, 0, brightness,
	        0, 0, contrast, 0, brightness,
	        0, 0, 0, 1, 0
	    };
	    
	    return new ColorMatrix(cmArray);
	}
	
	public ColorMatrix warmMatrix()
	{
		float[] cmArray = new float []
	    {
	    	0.6860f, 0.5453f,  0.2237f,  0.0000f, -25.0f, 
	    	0.1587f, 0.8856f,  0.2764f,  0.0000f, -27.0f, 
	    	0.1186f, 0.20965f, 0.84594f, 0.0000f, -31.0f, 
	    	0.0000f, 0.0000f,  0.0000f,  1.0000f, 0.0000f
	    };
	    
	    return new ColorMatrix(cmArray);
	}
	
	public ColorMatrix vividMatrix()
	{
		// The last row also mixes colour channels into alpha, so output alpha changes with pixel
		// colour.
		float[] cmArray = new float []
	    {
	    	1.3080f, -0.0620f, -0.0620f, 0, 0,
	    	-0.1220f, 1.3780f, -0.1220f, 0, 0,
	    	-0.0160f, -0.0160f, 1.4830f, 0,0,
	    	-0.0300f, 0.0500f, -0.0200f, 0.9990f, 1
	    };
	    
	    return new ColorMatrix(cmArray);
	}
}
