/*
 * Wraps a native indoor map engine in an Android view: it draws the map, turns touch gestures into
 * engine calls and passes engine events on to registered listeners. The engine is set up at
 * construction, resized in onSizeChanged and asked to render in draw(), either onto the view's
 * canvas or onto an offscreen bitmap when useBitmap is set. onTouchEvent keeps the last reported
 * pointer positions in point_0 and point_1 and sends move, scale, rotate or click calls once
 * movement passes fixed thresholds. The dispatch methods lock the listener list and forward each
 * event to every listener in registration order.
 */
package com.cc.maps;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MapView extends View
{
	/**
	 * Log tag for every message this view writes.
	 */
	private static final String TAG = "MapView";
	public int view_width = 0;
	public int view_height = 0;

	public int left_offset = 0;
	public int top_offset = 0;
	
	/**
	 * Must be set before the first size change: the offscreen bitmap and canvas are only created
	 * in onSizeChanged, and draw() uses them whenever this flag is true.
	 */
	public boolean useBitmap = false;
	private Bitmap drawingBitmap = null;
	private Canvas drawingCanvas = null;
	
	/**
	 * Number of pointers currently down; 0 between gestures, and it decides how MOVE events are
	 * read.
	 */
	private int touch_points = 0;
	
	/**
	 * Reset on each new gesture.
	 */
	private float point_distance = 0.0f;
	
	/**
	 * Last position sent to the engine for the first pointer; moves only when a step is actually
	 * sent.
	 */
	private final float[] point_0 = new float[2];
	/**
	 * Last position of the second pointer, recorded when a second finger lands and after each
	 * two-finger step.
	 */
	private final float[] point_1 = new float[2];
	
	/**
	 * True from a single finger going down until a move is sent or a second finger lands; only
	 * then can ACTION_UP count as a click.
	 */
	private boolean isSingleClick = false;
	
	/**
	 * Pan threshold in pixels: a pointer must drift at least this far from point_0 before moveMap
	 * is called.
	 */
	private final float min_move_size = 8.0f;
	/**
	 * Rotation threshold in radians for a two-finger twist.
	 */
	private final double min_rotate_size = 0.02f;
	/**
	 * Pinch threshold in pixels: the finger gap must grow or shrink by at least this much before a
	 * scale step.
	 */
	private final float min_scale_size = 8.0f;
	/**
	 * Divisor from the change in finger gap to the scale ratio; a 40 px increase gives 40 / 64 =
	 * 0.625.
	 */
	private final float scale_unit = 64.0f;
	
	/**
	 * Shared by the UI thread and any thread calling register, unregister or the dispatch methods,
	 * so each access locks on the list itself.
	 */
	private final ArrayList<MapEventListener> mapListeners = new ArrayList<MapEventListener>();
	
	public MapView(Context context)
	{
		super(context);
		
		createResource();
		Log.i(TAG, "construct");
	}

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		createResource();
		Log.i(TAG, "construct");
	}
	
	/**
	 * The engine is first set up with 0 x 0, because the view has no size yet in the constructor;
	 * the real size reaches it through setRes in onSizeChanged.
	 */
	private void createResource()
	{
		// Software layer, so the canvas handed to drawMap is not hardware accelerated.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		initMap(view_width, view_height);
		
		setBackgroundColor(Color.WHITE);
	}

	@Override
	public void draw(Canvas canvas)
	{
		long startTime = System.currentTimeMillis();
		
		super.draw(canvas);
		// true only when no finger is down, false during a gesture.
		boolean low_quality = (touch_points > 0) ? false : true;
		if(useBitmap)
		{
			// Resets any transform on the offscreen canvas and clears it to transparent, so each
			// frame starts empty.
			drawingCanvas.setMatrix(null);
			drawingCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			// drawMap returns 0 on success; on any other code the error is logged and the bitmap
			// is not copied to the screen.
			int result = drawMap(drawingCanvas, low_quality);
			if(result != 0)
			{
				Log.e(TAG, "drawMap error " + result);
			}
			else
			{
				// The bitmap is placed at the view's origin, since the canvas is already in view
				// coordinates, as touches are.
				canvas.drawBitmap(drawingBitmap, 0, 0, null);
			}
		}
		else
		{
			int result = drawMap(canvas, low_quality);
			if(result != 0)
			{
				Log.e(TAG, "drawMap error " + result);
			}
		}
		
		long costTime = System.currentTimeMillis() - startTime;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		Log.i(TAG, "layout changed=" + changed + ",left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom);
		// The offsets are the view's position in its parent.
		if(left != left_offset || top != top_offset)
		{
			left_offset = left;
			top_offset = top;
		}
	}
	
	/**
	 * Runs after layout whenever the view's size changes, so this is where the engine learns the
	 * real drawing size.
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		Log.i(TAG, "onSizeChanged, w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The engine and the bitmap are resized only when the size really changes; the bitmap
		// matches the view size exactly, except that a zero size keeps the previous bitmap.
		if(w != view_width || h != view_height)
		{
			view_width = w;
			view_height = h;
			
			setRes(view_width, view_height);
			
			if(useBitmap && view_width > 0 && view_height > 0)
			{
				drawingBitmap = Bitmap.createBitmap(view_width, view_height, Bitmap.Config.ARGB_8888);
				drawingCanvas = new Canvas(drawingBitmap);
			}
		}
	}
	
	/**
	 * Straight-line distance between two points in pixels.
	 */
	private float distance(float x0, float y0, float x1, float y1)
	{
		return FloatMath.sqrt((x0 -x1) * (x0 - x1) + (y0 -y1) * (y0 - y1));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float[] cur_mid;
		float[] new_point_1;
		double old_angle, new_angle, delt_angle;
		
		
		// Masking removes the pointer index bits, so secondary pointers going down or up arrive as
		// POINTER_DOWN and POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			touch_points = 1;
			point_distance = 0.0f;
			point_0[0] = event.getX();
			point_0[1] = event.getY();
			isSingleClick = true;
			Log.d(TAG, "get first point (" + point_0[0] + "," + point_0[1] + ")");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touch_points++;
			// Only the second finger is recorded; a third or later finger raises the count but
			// leaves point_1 alone.
			if(touch_points == 2)
			{
				point_1[0] = event.getX(1);
				point_1[1] = event.getY(1);
			}
			isSingleClick = false;
			break;
		case MotionEvent.ACTION_UP:
			touch_points = 0;
			cur_mid = new float[2];
			cur_mid[0] = event.getX();
			cur_mid[1] = event.getY();
			// A click needs an unchanged single touch that ends at exactly its starting pixel; any
			// other release sends status 28 to the listeners.
			if(isSingleClick && cur_mid[0] == point_0[0] && cur_mid[1] == point_0[1])
			{
				Log.d(TAG, "select point (" + point_0[0] + "," + point_0[1] + ")");
			
				// Both branches make the same call with raw view coordinates.
				if(useBitmap)
				{
					// In bitmap mode the map is drawn at the view origin, so touches are
					// already in bitmap coordinates.
					clickMap(point_0[0], point_0[1]);
				}
				else
				{
					clickMap(point_0[0], point_0[1]);
				}
			}
			else
			{
				mapStatusChange(28, 0, 0, 0, 0, 0, 0);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touch_points--;
			// Whichever pointer is still down becomes point_0, so a one-finger pan can go on from
			// its position with no jump: if index 0 lifted, index 1 remains, and the other way
			// round.
			if(event.getActionIndex() == 0)
			{
				point_0[0] = event.getX(1);
				point_0[1] = event.getY(1);
			}
			else
			{
				point_0[0] = event.getX(0);
				point_0[1] = event.getY(0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			cur_mid = new float[2];
			cur_mid[0] = event.getX(0);
			cur_mid[1] = event.getY(0);
			// With two or more fingers only pointers 0 and 1 are read; the rest are ignored.
			if(touch_points > 1)
			{
				new_point_1 = new float[2];
				new_point_1[0] = event.getX(1);
				new_point_1[1] = event.getY(1);
				
				float old_distance = distance(point_0[0], point_0[1], point_1[0], point_1[1]);
				float new_distance = distance(cur_mid[0], cur_mid[1], new_point_1[0], new_point_1[1]);

				// How far the first finger has moved since the last step; used for a two-finger
				// pan when neither pinch nor twist passes its threshold.
				float old_dis = distance(cur_mid[0], cur_mid[1], point_0[0], point_0[1]);
				
				// angle of the line from the first to the second touch point, in [0, 2 * PI]
				if(point_1[0] == point_0[0])
				{
					if(point_1[1] > point_0[1])
					{
						old_angle = Math.PI / 2;
					}
					else
					{
						old_angle = Math.PI * 3 / 2;
					}
				}
				else if(point_1[0] > point_0[0])
				{
					if(point_1[1] > point_0[1])
					{
						old_angle = Math.atan((point_1[1] - point_0[1]) / (point_1[0] - point_0[0]));
					}
					else
					{
						old_angle = Math.PI * 2 + Math.atan((point_1[1] - point_0[1]) / (point_1[0] - point_0[0]));
					}
				}
				else
				{
					old_angle = Math.PI + Math.atan((point_1[1] - point_0[1]) / (point_1[0] - point_0[0]));
				}
				
				// Same quadrant logic as above, for the current pair of points. Screen y grows
				// downward, so a larger angle means a clockwise turn on screen.
				if(new_point_1[0] == cur_mid[0])
				{
					if(new_point_1[1] > cur_mid[1])
					{
						new_angle = Math.PI / 2;
					}
					else
					{
						new_angle = Math.PI * 3 / 2;
					}
				}
				else if(new_point_1[0] > cur_mid[0])
				{
					if(new_point_1[1] > cur_mid[1])
					{
						new_angle = Math.atan((new_point_1[1] - cur_mid[1]) / (new_point_1[0] - cur_mid[0]));
					}
					else
					{
						new_angle = Math.PI * 2 + Math.atan((new_point_1[1] - cur_mid[1]) / (new_point_1[0] - cur_mid[0]));
					}
				}
				else
				{
					new_angle = Math.PI + Math.atan((new_point_1[1] - cur_mid[1]) / (new_point_1[0] - cur_mid[0]));
				}
				
				// Example: a pair that was at 0.10 rad and is now at 0.13 rad gives 0.03, above
				// the 0.02 threshold, so rotateMap(0.03) is sent.
				delt_angle = new_angle - old_angle;
				// Scaling and rotating can both happen in one event; only when neither passes its
				// threshold is the gesture treated as a two-finger pan.
				if(new_distance >= old_distance + min_scale_size || new_distance <= old_distance - min_scale_size || Math.abs((float)delt_angle) >= min_rotate_size)
				{
					if(new_distance >= old_distance + min_scale_size)
					{
						// The pivot is the midpoint of the previous finger positions, not the
						// current ones.
						float ratio = (new_distance - old_distance) / scale_unit;
						float x_point = (point_0[0] + point_1[0]) / 2;
						float y_point = (point_0[1] + point_1[1]) / 2;
						if(useBitmap)
						{
							scaleMapOnPoint(ratio, x_point, y_point);
						}
						else
						{
							scaleMapOnPoint(ratio, x_point, y_point);
						}
					}
					else if(new_distance <= old_distance - min_scale_size)
					{
						// A negative ratio zooms out: a gap going from 100 to 80 px gives -20 / 64
						// = -0.3125.
						float ratio = (new_distance - old_distance) / scale_unit;
						float x_point = (point_0[0] + point_1[0]) / 2;
						float y_point = (point_0[1] + point_1[1]) / 2;
						if(useBitmap)
						{
							scaleMapOnPoint(ratio, x_point, y_point);
						}
						else
						{
							scaleMapOnPoint(ratio, x_point, y_point);
						}
					}
					
					if(Math.abs((float)delt_angle) >= min_rotate_size)
					{
						rotateMap((float)delt_angle);
					}
					
					// Both reference points move to the current positions only after a step is
					// sent, so below-threshold changes build up across events.
					point_0[0] = cur_mid[0];
					point_0[1] = cur_mid[1];
					
					point_1[0] = new_point_1[0];
					point_1[1] = new_point_1[1];
				}
				else
				{
					if(old_dis >= min_move_size)
					{
						moveMap(cur_mid[0] - point_0[0], cur_mid[1] - point_0[1]);
						
						point_0[0] = cur_mid[0];
						point_0[1] = cur_mid[1];
						
						point_1[0] = new_point_1[0];
						point_1[1] = new_point_1[1];
					}
				}
			}
			else if(touch_points == 1)
			{
				// Example: point_0 at (100,100) and the finger at (105,106) gives about 7.8 px,
				// below 8, so nothing is sent and point_0 stays put until the distance reaches 8.
				float distance = distance(cur_mid[0], cur_mid[1], point_0[0], point_0[1]);
				if(distance >= min_move_size)
				{
					moveMap(cur_mid[0] - point_0[0], cur_mid[1] - point_0[1]);
					isSingleClick = false;
					// The reference advances only when a step is sent, so smaller steps
					// accumulate until they cross the 8 px threshold.
					point_0[0] = cur_mid[0];
					point_0[1] = cur_mid[1];
				}
			}
			else
			{
				Log.e(TAG, "get move event without touch points");
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		
		// Every event is consumed, so the view keeps getting the whole gesture.
		return true;
	}
	
	/**
	 * An ArrayList accepts duplicates, so a listener added twice is called twice.
	 */
	public void registerMapEventlistener(MapEventListener mapListener)
	{
		synchronized (mapListeners)
		{
			mapListeners.add(mapListener);
		}
	}
	
	public void unregisterMapEventlistener(MapEventListener mapListener)
	{
		synchronized (mapListeners)
		{
			// Removes only the first match; does nothing if the listener is absent.
			mapListeners.remove(mapListener);
		}
	}

	/**
	 * Listeners run while the list lock is held, so a listener that registers or unregisters from
	 * another thread during the callback waits until dispatch ends.
	 */
	public void mapLoadError(int exhibitID, int curFloorID)
	{
		synchronized (mapListeners)
		{
			int length = mapListeners != null ? mapListeners.size() : 0;
			for(int i = 0; i < length; i++)
			{
				MapEventListener listener = mapListeners.get(i);
				listener.onMapLoadError(exhibitID, curFloorID);
			}
		}
	}
	
	public void mapLoadFinished(int exhibitID, int curFloorID)
	{
		Log.i(TAG, "mapLoadFinished, exhibitID=" + exhibitID + ",floorID=" + curFloorID);
		
		synchronized (mapListeners)
		{
			int length = mapListeners != null ? mapListeners.size() : 0;
			for(int i = 0; i < length; i++)
			{
				MapEventListener listener = mapListeners.get(i);
				listener.onMapLoadFinished(exhibitID, curFloorID);
			}
		}
	}
	
	/**
	 * The meaning of what and the six arguments is left to the listeners; the view itself only
	 * sends 28 with zeros, after a touch that is not a click.
	 */
	public void mapStatusChange(int what, long arg1, long arg2, long arg3, long arg4, long arg5, long arg6)
	{
		synchronized (mapListeners)
		{
			int length = mapListeners != null ? mapListeners.size() : 0;
			for(int i = 0; i < length; i++)
			{
				MapEventListener listener = mapListeners.get(i);
				listener.onMapStatusChange(what, arg1, arg2, arg3, arg4, arg5, arg6);
			}
		}
	}
	
	/**
	 * The methods below are implemented in the indoor_engine library; calling them before it loads
	 * raises UnsatisfiedLinkError.
	 */
	public native void setMapDataDirectory(String mapDataPath);
	
	public native void setMapWebUrl(String url);
	
	public native void setResourceDirectory(String resPath);
	
	public native String getLocationServerUrl(int type);
	
	public native String getIBeaconServerUrl(int type);
	
	public native int downloadMap(int exhibitID);
	
	public native boolean hasUpdateForMap(int exhibitID);
	
	public native int loadMap(int exhibitID);
	
	public native String getExhibitName();
	
	public native int[] getFloorIDs();
	
	public native String[] getFloorInfo();
	
	public native String getCurBuildingName();
	
	public native int getCurrentFloorID();
	
	public native void setRouteAttachDistance(float distance);
	
	public native void setRouteDeviateDistance(float distance);
	
	public native float getRouteAttachDistance();
	
	public native float getRouteDeviateDistance();

	public native float getCurrentZoomRatio();
	
	public native float getCurrentRotateAngle();
	
	public native float getOriginalProportion();
	
	public native float getCurrentProportion();
	
	public native float getNorthAngle();
	
	public native float[] getMaxAndMinZoomRatio();
	
	public native String getUnitName(long unitID);
	
	public native String getUnitDescription(long unitID);
	
	public native float[] getUnitPosition(long unitID);
	
	public native float[] getCurrentMapSize();
	
	public native int gotoFloorByIndex(int index);
	
	public native int gotoFloorByID(int floorID);
	
	public native int gotoNextRoutingFloor();
	
	public native int gotoPreviousRoutingFloor();
	
	public native int gotoBuilding(int buildID);
	
	public native void pauseMap();
	
	/**
	 * Called from createResource; the engine needs it before draw, setRes or gesture calls.
	 */
	private native int initMap(int width, int height);
	
	public native void destroyMap();
	
	private native int setRes(int width, int height);
	
	/**
	 * Draws onto the given canvas and returns 0 on success or a nonzero error code that draw()
	 * logs.
	 */
	private native int drawMap(Canvas canvas, boolean low_quality);
	
	/**
	 * Takes view pixel coordinates.
	 */
	private native int clickMap(float x, float y);
	
	/**
	 * Takes pixel deltas, current minus previous position.
	 */
	public native int moveMap(float deltaX, float deltaY);
	
	public native int rotateMap(float angle);
	
	public native int setSensorAngle(float angle);

	public native int scaleMap(float ratio);
	
	/**
	 * The ratio is the scaled change in finger gap, positive to zoom in and negative to zoom out,
	 * about the pivot point (x, y) in view pixels.
	 */
	public native int scaleMapOnPoint(float ratio, float x, float y);
	
	public native int setMaxAndMinZoomRatio(float max, float min);
	
	public native int searchByName(String name);
	
	public native int locateByID(int index, long[] unitIDs);
	
	public native int doRoute(int routeIndex);
	
	public native int reRoute();
	
	public native int[] getRouteResult();
	
	public native int[] getRouteFloorIDs();
	
	public native String[] getRouteFloorNames();
	
	public native void clearRoute();
	
	public native int setRouteStartByID(long unitID);
	
	public native int setRouteEndByID(long unitID);
	
	public native int clearLocateState();
	
	public native int clearSearchState();
	
	public native int clearLocatedPosition();
	
	public native int attachOverlayToCurrentMap(int overlayID);
	
	public native int attachOverlayToMap(int overlayID, int buildingID, int floorID);
	
	public native int unAttachOverlay(int overlayID);
	
	public native int deleteOverlay(int overlayID);
	
	public native int createOverlay();
	
	public native int setBitmapToOverlay(int overlayID, Bitmap bitmap);
	
	public native int setMapPosToOverlay(int overlayID, float x, float y);
	
	public native int setLocatedPositionWithFloorID(int floorID, float x, float y);
	
	public native int setLocatedPositionWithBuildAndFloorID(int buildingID, int floorID, float x, float y);
	
	public native float[] convMapPosToScreen(float mapX, float mapY);
	
	public native int doLocatingWithFloorID(int floorID, float x, float y);
	
	public native int doLocatingWithBuildAndFloorID(int buildingID, int floorID, float x, float y);
	
	public native int enterRouteShowingMode();
	
	public native int exitRouteShowingMode();
	
	public native int resetRotateAngle();
	
	/**
	 * Loads the native library when the class is initialized, before any constructor can call
	 * initMap.
	 */
	static
	{
		System.loadLibrary("indoor_engine");
	}
}
