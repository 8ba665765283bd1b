/*
 * Renders one calendar cell as centred text that can carry a coloured marker shape, a selection
 * rectangle over the cell and a small icon in the top-left corner. The constructor sets layout
 * weight, text size, width, padding and colours once, from a mode number, a display scale and a
 * base size. Drawing state is kept in public fields: applyCodes turns on active and picks the
 * colour and shape codes, and callers set selected and showIcon directly. onDraw draws the text
 * first and then reads those fields to choose a colour and call createStarPath or one of the
 * polygon helpers. Nothing here requests a redraw, so changes to the fields show only on the next
 * draw.
 */
package calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import logging.ErrorLogger;
import androidx.appcompat.widget.AppCompatTextView;

public final class TvCalendarView extends AppCompatTextView {
  /**
   * Scale passed to the constructor. onDraw multiplies the circle radius by it and uses the fixed
   * fallback circle when it is below 1.
   */
  public final float density;
  public final Context context;
  /**
   * Offset added to the text size, width, padding, stroke width and circle radius, so larger
   * values enlarge the whole cell.
   */
  public final int baseSize;
  /**
   * While false, onDraw draws no shape at all. In this class only applyCodes sets it to true.
   */
  public boolean active;
  public boolean selected;
  /**
   * True draws shapes as outlines whose width grows with baseSize, and false fills them. Both the
   * constructor and applyCodes set it to true.
   */
  public boolean stroked;
  public boolean showIcon;
  /**
   * Starts as 'Z', which matches no colour case in onDraw, so it gets the default colour (the same
   * one as 'I').
   */
  public char colorCode;
  /**
   * Starts as 'C', so an active cell with no accepted shape code draws a rhombus.
   */
  public char shapeCode;
  
  /**
   * Modes 1 to 7 add width, padding and colours on top of the shared setup. Any other mode keeps
   * only the weight, gravity, default text colour and text size. An exception is logged and
   * construction carries on, leaving the view only partly configured.
   */
  public TvCalendarView(Context context, int mode, float scale, int size) {
    super(context, null);
    this.active = false;
    this.selected = false;
    this.stroked = true;
    this.showIcon = false;
    this.colorCode = 'Z';
    this.shapeCode = 'C';
    this.context = context;
    this.density = scale;
    this.baseSize=size;
    try {
      // Configuración inicial del TextView
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
      this.setLayoutParams(params);
      // Centres the text both ways.
      this.setGravity(Gravity.CENTER);
      this.setTextColor(getResources().getColor(2131034164,context.getTheme()));
      // The single-float setTextSize takes scaled-pixel units, so size 2 gives 20sp.
      this.setTextSize(size + 18);
      // Configuración basada en el modo (mode)
      if (mode == 1) {
        if (scale < 2.0f) {
          setWidth(size * 4 + 60 + (size * 5 / 20));
        } else if (scale >= 2.0f && scale < 2.5f) {
          setWidth(size * 4 + 75 + (size * 5 / 20));
        } else if (scale >= 2.5f && scale < 3.0f) {
          setWidth(size * 4 + 90 + (size * 5 / 10));
        } else if (scale >= 3.0f && scale < 3.5f) {
          setWidth(size * 4 + 105 + (size * 5 / 20));
        } else if (scale >= 3.5f && scale < 4.0f) {
          setWidth(size * 4 + 120 + (size * 5 / 20));
        } else if (scale >= 4.0f) {
          setWidth(size * 4 + 135 + (size * 5 / 20));
        }
        // The padding is in pixels: 20 + size on each side and 5 + size at top and bottom.
        setPadding(20 + size, 5 + size, 20 + size, 5 + size);
      } else if (mode == 2) {
        if (scale < 2.0f) {
          setWidth(size * 4 + 60 + (size * 5 / 20));
        } else if (scale >= 2.0f && scale < 2.5f) {
          setWidth(size * 4 + 75 + (size * 5 / 20));
        } else if (scale >= 2.5f && scale < 3.0f) {
          setWidth(size * 4 + 90 + (size * 5 / 10));
        } else if (scale >= 3.0f && scale < 3.5f) {
          setWidth(size * 4 + 105 + (size * 5 / 20));
        } else if (scale >= 3.5f && scale < 4.0f) {
          setWidth(size * 4 + 120 + (size * 5 / 20));
        } else if (scale >= 4.0f) {
          setWidth(size * 4 + 135 + (size * 5 / 20));
        }
        setPadding(20 + size, 5 + size, 20 + size, 5 + size);
        // Modes 2 and 3 use the same sizes as mode 1 and differ only in their background and text
        // colour resources.
        setBackgroundColor(getResources().getColor(2131034161,context.getTheme()));
        setTextColor(getResources().getColor(2131034206,context.getTheme()));
      } else if (mode == 3) {
        if (scale < 2.0f) {
          setWidth(size * 4 + 60 + (size * 5 / 20));
        } else if (scale >= 2.0f && scale < 2.5f) {
          setWidth(size * 4 + 75 + (size * 5 / 20));
        } else if (scale >= 2.5f && scale < 3.0f) {
          setWidth(size * 4 + 90 + (size * 5 / 10));
        } else if (scale >= 3.0f && scale < 3.5f) {
          setWidth(size * 4 + 105 + (size * 5 / 20));
        } else if (scale >= 3.5f && scale < 4.0f) {
          setWidth(size * 4 + 120 + (size * 5 / 20));
        } else if (scale >= 4.0f) {
          setWidth(size * 4 + 135 + (size * 5 / 20));
        }
        setPadding(20 + size, 5 + size, 20 + size, 5 + size);
        setBackgroundColor(getResources().getColor(2131034163,context.getTheme()));
        setTextColor(getResources().getColor(2131034161,context.getTheme()));
      } else if (mode == 4) {
        if (scale < 2.0f) {
          setWidth(size * 4 + 70 + (size * 5 / 20));
        } else if (scale >= 2.0f && scale < 2.5f) {
          setWidth(size * 4 + 85 + (size * 5 / 20));
        } else if (scale >= 2.5f && scale < 3.0f) {
          setWidth(size * 4 + 100 + (size * 5 / 10));
        } else if (scale >= 3.0f && scale < 3.5f) {
          setWidth(size * 4 + 115 + (size * 5 / 20));
        } else if (scale >= 3.5f && scale < 4.0f) {
          setWidth(size * 4 + 130 + (size * 5 / 20));
        } else if (scale >= 4.0f) {
          setWidth(size * 4 + 145 + (size * 5 / 20));
        }
        setPadding(15 + size, 5 + size, 15 + size, 5 + size);
      } else if (mode == 5) {
        if (scale < 2.0f) {
          setWidth(size * 4 + 70 + (size * 5 / 20));
        } else if (scale >= 2.0f && scale < 2.5f) {
          setWidth(size * 4 + 85 + (size * 5 / 20));
        } else if (scale >= 2.5f && scale < 3.0f) {
          setWidth(size * 4 + 100 + (size * 5 / 10));
        } else if (scale >= 3.0f && scale < 3.5f) {
          setWidth(size * 4 + 115 + (size * 5 / 20));
        } else if (scale >= 3.5f && scale < 4.0f) {
          setWidth(size * 4 + 130 + (size * 5 / 20));
        } else if (scale >= 4.0f) {
          setWidth(size * 4 + 145 + (size * 5 / 20));
        }
        setPadding(15 + size, 5 + size, 15 + size, 5 + size);
        setBackgroundColor(getResources().getColor(2131034161,context.getTheme()));
        setTextColor(getResources().getColor(2131034206,context.getTheme()));
      } else if (mode == 6) {
        if (scale < 2.0f) {
          setWidth(size * 4 + 70 + (size * 5 / 20));
        } else if (scale >= 2.0f && scale < 2.5f) {
          setWidth(size * 4 + 85 + (size * 5 / 20));
        } else if (scale >= 2.5f && scale < 3.0f) {
          setWidth(size * 4 + 100 + (size * 5 / 10));
        } else if (scale >= 3.0f && scale < 3.5f) {
          setWidth(size * 4 + 115 + (size * 5 / 20));
        } else if (scale >= 3.5f && scale < 4.0f) {
          setWidth(size * 4 + 130 + (size * 5 / 20));
        } else if (scale >= 4.0f) {
          setWidth(size * 4 + 145 + (size * 5 / 20));
        }
        setPadding(15 + size, 5 + size, 15 + size, 5 + size);
        setBackgroundColor(getResources().getColor(2131034163,context.getTheme()));
        setTextColor(getResources().getColor(2131034161,context.getTheme()));
      } else if (mode == 7) {
        // Overrides the size + 18 set earlier, so mode 7 text is 2sp smaller.
        setTextSize(size + 16);
        if (scale < 2.0f) {
          setWidth(size * 4 + 70 + (size * 5 / 20));
        } else if (scale >= 2.0f && scale < 2.5f) {
          setWidth(size * 4 + 85 + (size * 5 / 20));
        } else if (scale >= 2.5f && scale < 3.0f) {
          setWidth(size * 4 + 100 + (size * 5 / 10));
        } else if (scale >= 3.0f && scale < 3.5f) {
          setWidth(size * 4 + 115 + (size * 5 / 20));
        } else if (scale >= 3.5f && scale < 4.0f) {
          setWidth(size * 4 + 130 + (size * 5 / 20));
        } else if (scale >= 4.0f) {
          setWidth(size * 4 + 145 + (size * 5 / 20));
        }
        try {
          // The horizontal padding is a fixed 9 to 16 px, rising by 1 for each half unit of scale.
          // Any scale below 0.5, or NaN, falls to the else branch and gets 11 px. The vertical
          // padding still follows size.
          if (scale >= 0.5f && scale < 1.0f) {
            setPadding(9, 5 + size, 9, 5 + size);
          } else if (scale >= 1.0f && scale < 1.5f) {
            setPadding(10, 5 + size, 10, 5 + size);
          } else if (scale >= 1.5f && scale < 2.0f) {
            setPadding(11, 5 + size, 11, 5 + size);
          } else if (scale >= 2.0f && scale < 2.5f) {
            setPadding(12, 5 + size, 12, 5 + size);
          } else if (scale >= 2.5f && scale < 3.0f) {
            setPadding(13, 5 + size, 13, 5 + size);
          } else if (scale >= 3.0f && scale < 3.5f) {
            setPadding(14, 5 + size, 14, 5 + size);
          } else if (scale >= 3.5f && scale < 4.0f) {
            setPadding(15, 5 + size, 15, 5 + size);
          } else if (scale >= 4.0f) {
            setPadding(16, 5 + size, 16, 5 + size);
          } else {
            setPadding(11, 5 + size, 11, 5 + size);
          }
        } catch (Exception e) {
          setPadding(11, 5 + size, 11, 5 + size);
        }
        setBackgroundColor(getResources().getColor(2131034207, context.getTheme()));
        setTextColor(getResources().getColor(2131034161, context.getTheme()));
      }
    } catch (Exception e) {
      // The tag and stack trace go to ErrorLogger.log, and the exception is not rethrown, so the
      // caller still gets the object.
      ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:MyTvCalendar", Log.getStackTraceString(e));
    }
  }

  /**
   * Builds a closed star from 2 * pointsCount vertices spaced PI / pointsCount radians apart,
   * starting at angleOffset radians. Vertices alternate between the outer and inner radius around
   * (cx, cy). Canvas y grows downward, so larger angles run clockwise on screen. For pointsCount 5
   * the step is 36 degrees and there are 10 vertices. With pointsCount 0 or below the loop never
   * runs and the path stays empty. Equal radii give a regular polygon with 2 * pointsCount sides.
   */
  public static Path createStarPath(double cx, double cy, double inner, double outer, int pointsCount, double angleOffset) {
    try {
      Path path = new Path();
      double step = Math.PI / pointsCount;

      for (int i = 0; i < pointsCount * 2; i++) {
        double angle = angleOffset + (i * step);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double x, y;
        if ((i & 1) == 0) {  // even vertices use the outer radius
          x = cos * outer;
          y = sin * outer;
        } else {
          x = cos * inner;
          y = sin * inner;
        }
        // The first vertex starts the contour with moveTo, and close() joins the last inner vertex
        // back to this first outer tip.
        if (i == 0) {
          path.moveTo((float)(x + cx), (float)(y + cy));
        } else {
          path.lineTo((float)(x + cx), (float)(y + cy));
        }
      }
      path.close();
      return path;
    } catch (Exception e) {
      ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:createStar",Log.getStackTraceString(e));
    }
    // Reached only when an exception was caught. Every caller in onDraw checks for null before
    // drawing.
    return null;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // The text is drawn first, so every shape, the selection rectangle and the icon are painted
    // over it.
    super.onDraw(canvas);
    try {
      // One paint is made per draw. The style chosen here also applies to the selection rectangle
      // below.
      Paint paint = new Paint();
      if (!stroked) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
      } else {
        paint.setStyle(Paint.Style.STROKE);
        // Float division keeps fractions: baseSize 4 gives 20/20 + 5 = 6 px.
        paint.setStrokeWidth((baseSize * 5 / 20f) + 5f);
      }
    
      if (active) {
        paint.setAntiAlias(true);
        switch (colorCode) {
          case 'A':
            paint.setColor(getResources().getColor(2131034167, context.getTheme()));
            break;
          case 'B':
            paint.setColor(getResources().getColor(2131034124, context.getTheme()));
            break;
          case 'C':
            paint.setColor(getResources().getColor(2131034250, context.getTheme()));
            break;
          case 'D':
            paint.setColor(getResources().getColor(2131034245, context.getTheme()));
            break;
          case 'E':
            paint.setColor(getResources().getColor(2131034205, context.getTheme()));
            break;
          case 'F':
            paint.setColor(getResources().getColor(2131034229, context.getTheme()));
            break;
          case 'G':
            paint.setColor(getResources().getColor(2131034117, context.getTheme()));
            break;
          case 'H':
            paint.setColor(getResources().getColor(2131034218, context.getTheme()));
            break;
          case 'I':
            paint.setColor(getResources().getColor(2131034155, context.getTheme()));
            break;
          case 'J':
            paint.setColor(getResources().getColor(2131034186, context.getTheme()));
            break;
          case 'K':
            paint.setColor(getResources().getColor(2131034199, context.getTheme()));
            break;
          case 'L':
            paint.setColor(getResources().getColor(2131034211, context.getTheme()));
            break;
          default:
            paint.setColor(getResources().getColor(2131034155, context.getTheme()));
        }
        
        switch (shapeCode) {
          case 'A':
            if (canvas != null) {
              try {
                if (density >= 1f && getWidth() > 0 && getHeight() > 0) {
                  // The centre y is height / 2.1, slightly above the middle. The radius grows with
                  // both baseSize and density: baseSize 0 and density 2 give 13 * 2 = 26 px.
                  // Before the view is measured, or at density below 1, a fixed circle is drawn
                  // instead.
                  canvas.drawCircle(getWidth() / 2f, (float)(getHeight() / 2.1), (baseSize * 14 / 20f + 13f) * density, paint);
                } else {
                  canvas.drawCircle(70.0f, 70.0f, 15.6f, paint);
                }
              } catch (Exception e) {
                ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawCircle",Log.getStackTraceString(e));
              }
            }
            break;
          case 'B':
            try {
              // Inset by 15 px at the left, top and right and by 25 px at the bottom. The fixed 15
              // to 130 square is used while the size is still zero.
              int right = getWidth() - 15;
              int bottom = getHeight() - 25;
              if (canvas != null) {
                if (getWidth() > 0 && getHeight() > 0) {
                  canvas.drawRect(15f, 15f, right, bottom, paint);
                } else {
                  float xmin = 15f;
                  float ymin = 15f;
                  float xmax = 130f;
                  float ymax = 130f;
                  canvas.drawRect(xmin, ymin, xmax, ymax, paint);
                }
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawRest",Log.getStackTraceString(e));
            }
            break;
          case 'C':
            drawRhombus(canvas, paint);
            break;
          case 'D':
            try {
              float centerX = getWidth() / 2f;
              float centerY = getHeight() / 2f;
              // The inner radius is a sixth of the width and the outer radius is 2.63 times that.
              // With an offset of -18 degrees the tips fall at -18, 54, 126, 198 and 270 degrees,
              // and 270 points straight up on screen.
              double d = centerX / 3f;
              Path path = createStarPath(centerX, centerY, d, d * 2.63, 5, Math.toRadians(-18.0));
              if (canvas != null && path != null) {
                canvas.drawPath(path, paint);
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawStart",Log.getStackTraceString(e));
            }
            break;
          case 'E':
            try {
              float centerX = getWidth() / 2f;
              // Three points with offset 0 put the first tip pointing right. The centre sits above
              // the middle at height / 2.2.
              Path path = createStarPath(centerX, getHeight() / 2.2f, centerX / 1.6f, centerX / 1.2f, 3, 0.0D);
              if (canvas != null && path != null) {
                canvas.drawPath(path, paint);
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawCometa",Log.getStackTraceString(e));
            }
            break;
          case 'F':
            try {
              float centerX = getWidth() / 2f;
              // Ten points give 20 vertices 18 degrees apart.
              Path path = createStarPath(centerX, getHeight() / 2.2f, centerX / 1.6f, centerX / 1.2f, 10, 0.0D);
              if (canvas != null && path != null) {
                canvas.drawPath(path, paint);
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawStart10",Log.getStackTraceString(e));
            }
            break;
          case 'G':
            try {
              float centerX = getWidth() / 2f;
              // angleOffset is in radians, so 55.0 wraps to about 4.73 rad, roughly 271 degrees,
              // which puts the first tip almost straight up. The inner radius ratio of 1.5 makes
              // the points shorter than in 'X'.
              Path path = createStarPath(centerX, getHeight() / 2.2f, centerX / 1.5f, centerX / 1.2f, 5, 55.0D);
              if (canvas != null && path != null) {
                canvas.drawPath(path, paint);
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawStartPentagonal",Log.getStackTraceString(e));
            }
            break;
          case 'H':
            try {
              float centerX = getWidth() / 2f;
              // Four points give 8 vertices at 45 degree steps. The inner radius, width / 2.6, is
              // close to the outer one, width / 2.4, so the indents are shallow and the outline is
              // nearly octagonal.
              Path path = createStarPath(centerX, getHeight() / 2.2f, centerX / 1.3f, centerX / 1.2f, 4, 0.0D);
              if (canvas != null && path != null) {
                canvas.drawPath(path, paint);
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawOctogono",Log.getStackTraceString(e));
            }
            break;
          case 'I':
            try {
              float centerX = getWidth() / 2f;
              // Six points give 12 vertices 30 degrees apart, with the first tip pointing right.
              Path path = createStarPath(centerX, getHeight() / 2.2f, centerX / 1.6f, centerX / 1.2f, 6, 0.0D);
              if (canvas != null && path != null) {
                canvas.drawPath(path, paint);
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawStartHexagonal",Log.getStackTraceString(e));
            }
            break;
          case 'J':
            try {
              float centerX = getWidth() / 2f;
              // Same layout as 'I' but with a larger inner radius (centerX / 1.4), so the indents
              // between tips are shallower.
              Path path = createStarPath(centerX, getHeight() / 2.2f, centerX / 1.4f, centerX / 1.2f, 6, 0.0D);
              if (canvas != null && path != null) {
                canvas.drawPath(path, paint);
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawHexagono",Log.getStackTraceString(e));
            }
            break;
          case 'X':
            try {
              float centerX = getWidth() / 2f;
              // A five-point star like 'G', but with offset 0, so its first tip points right
              // instead of up.
              Path path = createStarPath(centerX, getHeight() / 2.2f, centerX / 1.6f, centerX / 1.2f, 5, 0.0D);
              if (canvas != null && path != null) {
                canvas.drawPath(path, paint);
              }
            } catch (Exception e) {
              ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawStartPentagonal",Log.getStackTraceString(e));
            }
            break;
          case 'Y':
            drawTriangle(canvas, paint);
            break;
          case 'Z':
            drawInvertedTriangle(canvas, paint);
            break;
        }
      }
      // Runs whether or not active is set, and draws over the whole view bounds with the stroke or
      // fill style chosen at the top.
      if (selected) {
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(2131034206, context.getTheme()));
        try {
          if (density >= 1f && getWidth() > 0 && getHeight() > 0) {
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
          } else {
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
          }
        } catch (Exception e) {
          canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
        }
      }
      if (showIcon) {
        try {
          // The resource is decoded and scaled on every draw. It is drawn at 50 by 50 px in the
          // top-left corner without filtering and with no paint.
          Bitmap icon = BitmapFactory.decodeResource(getResources(), 2131623938);
          canvas.drawBitmap(Bitmap.createScaledBitmap(icon, 50, 50, false), 0f, 0f, null);
        } catch (Exception e) {
          // the icon is skipped if it cannot be drawn
        }
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:onDraw",Log.getStackTraceString(e));
    }
  }

  /**
   * Sets active even when both codes are rejected. A code outside the accepted set leaves the
   * previous value in place, so applyCodes('Q', 'D') keeps the old colour and switches to the
   * five-point star. The accepted letters match the cases in onDraw's switches. stroked is reset
   * to true, undoing any fill style set earlier.
   */
  public final void applyCodes(char color, char shape) {
    try {
      active = true;
      if (color == 'A' || color == 'B' || color == 'C' || color == 'D' || color == 'E' || color == 'F' || color == 'G' || color == 'H' || color == 'I' || color == 'J' || color == 'K' || color == 'L') {
        colorCode = color;
      }
      if (shape == 'A' || shape == 'B' || shape == 'C' || shape == 'D' || shape == 'E' || shape == 'F' || shape == 'G' || shape == 'H' || shape == 'I' || shape == 'J' || shape == 'X' || shape=='Y' || shape=='Z') {
        shapeCode = shape;
      }
      stroked = true;
    } catch (Exception e) {
      ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:CambCheckOp",Log.getStackTraceString(e));
    }
  }

  /**
   * Puts the four vertices at distance size below, left of, above and right of (x, y), with y at
   * height / 2.2. size is width / 2.3, so a 115 px wide cell gives 50. Until the view has a size
   * it draws a fixed 65 px rhombus centred at (70, 70).
   */
  public final void drawRhombus(Canvas canvas, Paint paint) {
    float x = 70.0f, y = 70.0f, size = 65.0f;
    try {
      if (getWidth() > 0 && getHeight() > 0) {
        x = getWidth() / 2f;
        y = getHeight() / 2.2f;
        size = (getWidth() / 1.15f) / 2f;
      }
      Path path = new Path();
      path.moveTo(x, y + size);
      path.lineTo(x - size, y);
      path.lineTo(x, y - size);
      path.lineTo(x + size, y);
      path.lineTo(x, y + size);
      path.close();
      if (canvas != null) {
        canvas.drawPath(path, paint);
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawRombo",Log.getStackTraceString(e));
    }
  }

  /**
   * The apex is size above (x, y) and the base is size below it, with a half-width of size. A 130
   * by 145 px cell gives x 65, y 50 and size 50, so the apex is at (65, 0) and the base runs from
   * (15, 100) to (115, 100).
   */
  public final void drawTriangle(Canvas canvas, Paint paint) {
    float x = 70.0f, y = 50.0f, size = 45.0f;
    try {
      if (getWidth() > 0 && getHeight() > 0) {
        x = getWidth() / 2f;
        y = getHeight() / 2.9f;
        size = (getWidth() / 1.3f) / 2f;
      }
      Path path = new Path();
      path.moveTo(x, y - size);
      path.lineTo(x - size, y + size);
      path.lineTo(x + size, y + size);
      path.lineTo(x, y - size);
      path.close();
      if (canvas != null) {
        canvas.drawPath(path, paint);
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawTriangle",Log.getStackTraceString(e));
    }
  }

  /**
   * A mirror of drawTriangle with the apex size below the centre. The centre y is height / 1.8,
   * lower than the upright triangle's height / 2.9, which shifts the shape down in the cell.
   */
  public final void drawInvertedTriangle(Canvas canvas, Paint paint) {
    float x = 70.0f, y = 50.0f, size = 45.0f;
    try {
      if (getWidth() > 0 && getHeight() > 0) {
        x = getWidth() / 2f;
        y = getHeight() / 1.8f;
        size = (getWidth() / 1.3f) / 2f;
      }
      Path path = new Path();
      path.moveTo(x, y + size);
      path.lineTo(x - size, y - size);
      path.lineTo(x + size, y - size);
      path.lineTo(x, y + size);
      path.close();
      if (canvas != null) {
        canvas.drawPath(path, paint);
      }
    } catch (Exception e) {
      ErrorLogger.log("Error_MyLib_Calendar.MyTvCalendar:drawTrianguloInverso",Log.getStackTraceString(e));
    }
  }
}
