/*
 * Checks that JCESGraph draws onto the label's icon image at the pixels its window maps data to.
 * JUnit builds a fresh instance per test, so each test starts from a 400 by 300 label with axes
 * only. Each test draws and then probes pixels with isDrawnAt, which repeats the data-to-pixel map
 * using the graph's window fields.
 */
package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.Test;

//What JCESGraph, through JGraph, draws on a label lands where the data coordinates say.
public class JGraphTest {

	static final Color colorLine = new Color(0x0000FF), colorContour = new Color(0xFF0000), colorPoint = new Color(0x00AA00);

	JLabel labelGraph = new JLabel("labelGraph");
	JCESGraph graph;

	public JGraphTest() {
		labelGraph.setBounds(0, 0, 400, 300);
		graph = new JCESGraph(labelGraph, "0 0 100 50", "X Y");
		graph.drawAxes();
	}

	//True when the pixel of the data point (dX, dY), or one next to it, has the color.
	boolean isDrawnAt(double dX, double dY, Color color) {
		BufferedImage image = (BufferedImage) ((ImageIcon) labelGraph.getIcon()).getImage();
		// Maps x linearly across the image width; if the window ran 0 to 100 on 400 pixels, x = 20
		// would land on column 80.
		int iX = (int) Math.round((dX - graph.dXWindowMinimum) * image.getWidth() / (graph.dXWindowMaximum - graph.dXWindowMinimum));
		// Rows grow downward, so y is flipped: the window's minimum maps to the image height.
		int iY = (int) Math.round(image.getHeight() - (dY - graph.dYWindowMinimum) * image.getHeight() / (graph.dYWindowMaximum - graph.dYWindowMinimum));
		// A 3 by 3 neighbourhood absorbs rounding and thin lines.
		for (int i = -1; i <= 1; i++) {
			for (int j = -1; j <= 1; j++) {
				if (image.getRGB(iX + i, iY + j) == color.getRGB()) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void pointsAndAreasLandAtTheirDataCoordinates() {
		assertTrue(graph.dXWindowMaximum > graph.dXAxisMaximum);
		graph.fillPolygon(new double[][] {{10, 10}, {30, 10}, {30, 20}, {10, 20}}, colorLine);
		graph.drawPoint(70, 40, 10, colorPoint, "XY");
		assertTrue(isDrawnAt(20, 15, colorLine));
		// x = 40 lies right of the filled square, which spans x 10 to 30.
		assertFalse(isDrawnAt(40, 15, colorLine));
		assertTrue(isDrawnAt(70, 40, colorPoint));
		//the guide lines drop to both axes
		assertTrue(isDrawnAt(70, 10, colorPoint) && isDrawnAt(30, 40, colorPoint));
		assertEquals("", labelGraph.getText());
	}

	@Test
	public void aContourLineFollowsTheCESFunction() {
		JCESFunction ces = new JCESFunction(1, new double[] {0.5, 0.5}, 1, 1);
		graph.setCES(ces);
		graph.drawCESContourLineFromXY(40, 20, 3, colorContour);
		double dValue = ces.calFunctionValue(40, 20);
		for (double dX : new double[] {20, 40, 80}) {
			assertTrue("x=" + dX, isDrawnAt(dX, ces.calContourLineYFromX(dValue, dX), colorContour));
		}
		// (40, 30) sits straight above the starting point and is off the contour, which passes
		// through (40, 20).
		assertFalse(isDrawnAt(40, 30, colorContour));
	}

	@Test
	public void aPointSlopeLineCrossesTheGraphWhereASegmentStops() {
		graph.drawLine(0.0, 10.0, 20.0, 10.0, 1, colorLine);
		graph.drawLine(0.0, 40.0, 0.0, 1, colorContour);
		assertTrue(isDrawnAt(10, 10, colorLine));
		assertFalse(isDrawnAt(60, 10, colorLine));
		assertTrue(isDrawnAt(60, 40, colorContour) && isDrawnAt(95, 40, colorContour));
	}
}
