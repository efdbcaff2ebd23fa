/*
 * Keeps a list of vertex attributes, fills each attribute's float buffer from arrays picked by a
 * usage code, and draws all of them with glDrawArrays. The plane helpers build the four-vertex
 * arrays that setVertices, setTexCoords and setColor pass in. fetchAttributes must run against the
 * shader program before render, so each attribute has its location. The matching set call must
 * also come first, so its buffer is not null.
 */
package com.calsano.utils;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class Mesh2 {
	VertexAttribute[] vertexAttributes;
	String[] attributes;
	FloatBuffer buffer;
	int numOfVerts, numOfIndices;
	
	public Mesh2(int numOfVerts, int numOfIndices, VertexAttribute ...vertexAttributes) {
		this.vertexAttributes = vertexAttributes;
		this.numOfVerts = numOfVerts;
		this.numOfIndices = numOfIndices;
		
		attributes = new String[vertexAttributes.length];
		for (int i = 0; i < vertexAttributes.length; i++) {
			attributes[i] = vertexAttributes[i].alias;
		}
	}
	
	/**
	 * Vertex order is (x,y), (x,y+h), (x+w,y), (x+w,y+h); for scx=10, scy=20, width 5, height 3
	 * that gives 10,20 10,23 15,20 15,23.
	 */
	public float[] getPlaneVertices(float scx, float scy, float plane_width, float plane_height) {
		float[] verts = new float[] { 
			scx, 					scy, 
			scx, 					scy + plane_height, 
			scx + plane_width, 		scy, 
			scx + plane_width, 		scy + plane_height 
		};
		return verts;
	}

	public float[] getPlaneTexCoords() {
		// The pairs follow getPlaneVertices' order with v inverted, so the vertex at scy gets v=1
		// and the vertex at scy+plane_height gets v=0.
		return new float[] { 
			0f, 1f, 
			0f, 0f, 
			1f, 1f, 
			1f, 0f 
		};
	}

	public float[] getPlaneColor(float[] color) {
		// Sixteen floats are four vertices of RGBA. The loop overwrites every initial 1f, so color
		// must supply at least four values.
		float[] colorComb = new float[] { 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f,
				1f, 1f, 1f, 1f, 1f, 1f, 1f };
		for (int i = 0; i < colorComb.length; i += 4) {
			colorComb[i    ] = color[0];
			colorComb[i + 1] = color[1];
			colorComb[i + 2] = color[2];
			colorComb[i + 3] = color[3];
		}
		return colorComb;
	}
	
	public void render(OrthoShaderProgram program, int primitive) {
		for (VertexAttribute v: vertexAttributes) {
			// Stride 0 means each buffer is tightly packed floats with numberOfComponents values
			// per vertex.
			program.setVertexAttribute(v.handle, v.numberOfComponents, GLES20.GL_FLOAT, false, 0, v.buffer);
			program.enableVertexAttribute(v.handle);
		}
		
		GLES20.glDrawArrays(primitive, 0, numOfVerts);
		
		for (VertexAttribute v: vertexAttributes) {
			program.disableVertexAttribute(v.handle);
		}
	}
	/**
	 * Every attribute whose usage equals whichType receives the same data; if none matches,
	 * nothing happens.
	 */
	private void setData(int whichType, float data[]) {
		for (int i = 0; i < vertexAttributes.length; i++) {
			VertexAttribute attribute = vertexAttributes[i];
			if(whichType==attribute.getUsage()) {
				// The first call allocates the buffer, and later calls pass the existing buffer to
				// BufferUtils.resetFloatBuffer instead of allocating again.
				if(attribute.buffer == null) {
					attribute.buffer = BufferUtils.getFloatBuffer(data);
				}
				else {
					BufferUtils.resetFloatBuffer(data, attribute.buffer);
				}
			}
		}
	}
	
	// usage 2: color
	public void setColor(float[] color) {
		setData(2, color);
	}
	
	// usage 1: position
	public void setVertices(float[] vertices) {
		setData(1, vertices);
	}
	
	// usage 4: texture coordinates
	public void setTexCoords(float[] texCoords) {
		setData(4, texCoords);
	}
	
	public void fetchAttributes(OrthoShaderProgram program) {
		for (VertexAttribute vertexAttribute: vertexAttributes) {
			vertexAttribute.handle = program.fetchAttributeLocation(vertexAttribute.alias);
		}
	}
	
	public String[] getAttributes() {
		return attributes;
	}
	
}
