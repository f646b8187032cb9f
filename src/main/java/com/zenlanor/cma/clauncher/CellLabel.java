/*
 * Plain holder of label text and a cell position whose coordinates start at -1.
 */
package com.zenlanor.cma.clauncher;

public final class CellLabel {
	public String text;
	public int cellX = -1;
	public int cellY = -1;
}
