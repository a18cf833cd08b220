/*
 * Integer-coordinate 2D hit tests: rectangle overlap, segment intersection with an optional
 * rounded crossing point, and point containment in triangles, polygons, segments, circles and
 * rectangles. Polygons are flat int arrays of x,y pairs plus a vertex count, with each vertex
 * joined to the previous one and vertex 0 joined to the last. isPointInPolygon2 builds on
 * IsLineSegmentCross and isPointInLineSegment.
 */
package library.math;

import library.type.Point;

/**
 * 二维数学运算。
 */
public class Math2D {

	/**
	 * Edges are inclusive, so rectangles that only touch count as crossing: x1=0, w1=10 and x2=10
	 * give 10>=10, true.
	 */
	public static final boolean isRectCrossRect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return (x1 <= x2 + w2 && x1 + w1 >= x2 && y1 <= y2 + h2 && y1 + h1 >= y2);
	}
	/**
	 * 判断两条直线段是否有交点。 <BR>
	 * 线段p1(x1, y1)，p2(x2, y2)<BR>
	 * 线段p3(x3, y3)，p4(x4, y4)<BR>
	 */
	public static final boolean IsLineSegmentCross(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		boolean ret = false;
		// 通过排斥实验判断
		int mx1 = x1 > x2 ? x2 : x1;
		int mx2 = x1 > x2 ? x1 : x2;
		int my1 = y1 > y2 ? y2 : y1;
		int my2 = y1 > y2 ? y1 : y2;
		int mx3 = x3 > x4 ? x4 : x3;
		int mx4 = x3 > x4 ? x3 : x4;
		int my3 = y3 > y4 ? y4 : y3;
		int my4 = y3 > y4 ? y3 : y4;
		// Segments whose bounding boxes do not overlap cannot meet.
		if (mx1 > mx4 || mx2 < mx3 || my1 > my4 || my2 < my3)
			return false;

		// 跨立实验
		int p, q;
		// p and q are cross products of p3 and p4 against p1p2 with opposite orientation, so equal
		// signs mean p3 and p4 straddle the line and opposite strict signs mean both lie on one
		// side; a zero (endpoint on the line) is accepted.
		p = (x3 - x1) * (y2 - y1) - (x2 - x1) * (y3 - y1);
		q = (x2 - x1) * (y4 - y1) - (x4 - x1) * (y2 - y1);
		if ((p > 0 && q < 0) || (p < 0 && q > 0))
			return false;
		// Same straddle test with the roles swapped, p1 and p2 against line p3p4.
		p = (x1 - x3) * (y4 - y3) - (x4 - x3) * (y1 - y3);
		q = (x4 - x3) * (y2 - y3) - (x2 - x3) * (y4 - y3);
		if ((p > 0 && q < 0) || (p < 0 && q > 0))
			return false;

		ret = true;
		return ret;
	}

	/**
	 * On a hit also writes the crossing point, rounded, into p; on a miss p is left unchanged.
	 */
	public static final boolean IsLineSegmentCross(int x1,
												   int y1,
												   int x2,
												   int y2,
												   int x3,
												   int y3,
												   int x4,
												   int y4,
												   Point<Integer> p) {
		if (!IsLineSegmentCross(x1, y1, x2, y2, x3, y3, x4, y4))
			return false;

		float x = 0, y = 0;
		// A vertical segment has no slope, so x comes from it; if both are vertical, y is the
		// smaller of their larger y values, a point on the overlap.
		if (x1 == x2) {
			x = x1;
			if (x3 == x4)
				y = Math.min(Math.max(y1, y2), Math.max(y3, y4));
			else
				y = (y4 - y3) * (x1 - x3) / (float) (x4 - x3) + y3;
		} else {
			if (x3 == x4) {
				x = x3;
				y = (y2 - y1) * (x3 - x1) / (float) (x2 - x1) + y1;
			} else {
				float k1, k2;
				k1 = (y1 - y2) / (float) (x1 - x2);
				k2 = (y3 - y4) / (float) (x3 - x4);

				// Equal slopes after a passed straddle test mean collinear overlap, so an endpoint
				// is returned directly.
				if (k1 == k2) {
					// 平行重叠时取落在第一条线段范围内的端点
					if (x3 >= Math.min(x1, x2) && x3 <= Math.max(x1, x2)) {
						p.x = x3;
						p.y = y3;
					} else if (x4 >= Math.min(x1, x2) && x4 <= Math.max(x1, x2)) {
						p.x = x4;
						p.y = y4;
					} else {
						p.x = x1;
						p.y = y1;
					}
					return true;
				}
				// Solves k1(x-x1)+y1 = k2(x-x3)+y3; for (0,0)-(4,4) and (0,4)-(4,0), k1=1, k2=-1,
				// x=(4+0-0)/2=2, y=2.
				x = (y3 - y1 + x1 * k1 - x3 * k2) / (k1 - k2);
				y = (x - x1) * k1 + y1;
			}
		}
		// Adding 0.5 then truncating rounds non-negative coordinates half up.
		p.x = (int) (x + 0.5);
		p.y = (int) (y + 0.5);

		return true;
	}

	/**
	 * 判断点（x,y）是否在三角形(x0,y0) (x1,y1) (x2,y2)内。 <BR>
	 * 判断原理是：三角形的面积 等于 点分别与三个顶点组成的三个三角形面积之和，则该点必定在三角形内。<BR>
	 */
	public static final boolean isPointInTriangle(int x, int y, int x0, int y0, int x1, int y1, int x2, int y2) {
		boolean ret = false;
		// 三角形面积的两倍
		int S = Math.abs((x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0));
		if (S == 0)
			return false;

		// 分别与三个顶点组成的三个三角形面积
		int S1 = Math.abs((x0 - x) * (y1 - y) - (x1 - x) * (y0 - y));
		int S2 = Math.abs((x0 - x) * (y2 - y) - (x2 - x) * (y0 - y));
		int S3 = Math.abs((x2 - x) * (y1 - y) - (x1 - x) * (y2 - y));
		// A zero sub-area puts the point on an edge line, so boundary points count as outside.
		if (S1 == 0 || S2 == 0 || S3 == 0)
			return false;

		// Triangle (0,0),(4,0),(0,4) gives S=16; point (1,1) gives S1=4, S2=4, S3=8, summing to
		// 16, so inside.
		ret = (S2 + S3 + S1 - S == 0);
		return ret;
	}

	public static final boolean isLineCrossPolygon(int x1, int y1, int x2, int y2, int[] polygon, int verticeNum) {
		boolean result = false;
		for (int i = 0; i < verticeNum; i++) {
			// Each edge runs from the previous vertex to the current one; the first hit returns,
			// and touching counts.
			if (IsLineSegmentCross(x1, y1, x2, y2, polygon[(i == 0 ? verticeNum - 1 : i - 1) * 2], polygon[(i == 0
					? verticeNum - 1
					: i - 1) * 2 + 1], polygon[i * 2], polygon[i * 2 + 1])) {
				return true;
			}
		}

		return result;
	}

	/**
	 * 点在多边形内，射线法 <br>
	 *
	 * @param polygon 多边形的顶点坐标数组，x1，y1，x2 y2 ...
	 * @param verticeNum 多边形顶点数
	 */
	public static final boolean isPointInPolygon(int x, int y, int[] polygon, int verticeNum) {
		boolean c = false;

		int i, j;

		for (i = 0; i < verticeNum; i++) {
			j = (i == 0 ? verticeNum - 1 : i - 1);
			// The half-open y test counts a shared vertex once and skips horizontal edges, keeping
			// the divisor nonzero; the crossing x uses integer division. Each crossing right of x
			// flips c.
			if (((polygon[i * 2 + 1] <= y && y < polygon[j * 2 + 1]) || (polygon[j * 2 + 1] <= y && y < polygon[i * 2
					+ 1]))
					&& (x < (polygon[j * 2] - polygon[i * 2]) * (y - polygon[i * 2 + 1])
					/ (polygon[j * 2 + 1] - polygon[i * 2 + 1]) + polygon[i * 2])) {
				if (c)
					c = false;
				else
					c = true;
			}
		}
		return c;
	}

	/**
	 * 点在多边形内，射线法 <br>
	 *
	 * @param polygon 多边形的顶点坐标数组，x1，y1，x2 y2 ...
	 * @param verticeNum 多边形顶点数
	 */
	public static final boolean isPointInPolygon2(int x, int y, int[] polygon, int verticeNum) {
		boolean result = false;
		int i, j, count = 0;
		Point<Integer> cxy = new Point<Integer>(0, 0);
		for (i = 0; i < verticeNum; i++) {
			j = (i == 0 ? verticeNum - 1 : i - 1);
			// A point on any edge counts as inside.
			if (isPointInLineSegment(x, y, polygon[j * 2], polygon[j * 2 + 1], polygon[i * 2], polygon[i * 2 + 1]))
				return true;
			if (polygon[j * 2 + 1] != polygon[i * 2 + 1]) {
				// The ray ends at x = 10000, so crossings beyond it are not counted.
				if (IsLineSegmentCross(x,
						y,
						10000,
						y,
						polygon[j * 2],
						polygon[j * 2 + 1],
						polygon[i * 2],
						polygon[i * 2 + 1],
						cxy)) {
					if (cxy.x >= x) {
						// An endpoint hit counts only at the edge's larger-y end, so a vertex
						// passed through counts once and a peak or valley vertex twice or zero
						// times.
						if ((cxy.x == polygon[j * 2] && cxy.y == polygon[j * 2 + 1]) || (cxy.x == polygon[i * 2]
								&& cxy.y == polygon[i * 2 + 1])) {
							if (cxy.y == Math.max(polygon[j * 2 + 1], polygon[i * 2 + 1]))
								count++;
						} else {
							count++;
						}
					}
				}
			}
		}
		result = ((count & 1) == 1);
		return result;
	}

	/**
	 * 判断点(x0, y0)是否在线段(x1, y1)-(x2, y2)上
	 */
	public static final boolean isPointInLineSegment(int x0, int y0, int x1, int y1, int x2, int y2) {
		// p is zero when the point is collinear; the range checks keep it between the endpoints,
		// inclusive.
		int p = (x0 - x1) * (y2 - y1) - (x2 - x1) * (y0 - y1);
		if (p == 0 && x0 >= Math.min(x1, x2) && x0 <= Math.max(x1, x2) && y0 >= Math.min(y1, y2)
				&& y0 <= Math.max(y1, y2))
			return true;

		return false;
	}

	public static final boolean isPointInCircle(int x0, int y0, int x, int y, int radius) {

		// Compares squared distances, so points on the circle count as inside.
		int distance = (x0 - x) * (x0 - x) + (y0 - y) * (y0 - y);

		return distance <= radius * radius;

	}

	public static final boolean isPointInRectangle(int x0, int y0, int x, int y, int width, int height) {
		// Edges are inclusive, so the rectangle spans width+1 x values.
		return (x0 >= x && x0 <= x + width && y0 >= y && y0 <= y + height);
	}
}
