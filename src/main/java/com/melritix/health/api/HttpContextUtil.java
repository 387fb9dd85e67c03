/*
 * Saves and restores one HttpContext using Java serialization in a single app-private file.
 * readConfig returns null for a missing file, a read or format failure, or an unknown class.
 * writeConfig returns false when opening or writing fails. Callers therefore see failures only
 * through the return value.
 */
package com.melritix.health.api;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class HttpContextUtil {

  private static final String CONFIG_FILENAME = "config_api_environment";

  public static HttpContext readConfig(Context context) {
    ObjectInputStream input = null;
    FileInputStream fileInput = null;
    try {
      fileInput = context.openFileInput(CONFIG_FILENAME);
      input = new ObjectInputStream(fileInput);
      HttpContext config = (HttpContext) input.readObject();
      return config;
    } catch (FileNotFoundException e) {
      // no saved config yet
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } finally {
      // Closing the ObjectInputStream also closes the file stream it wraps, so the file stream is
      // closed directly only when the wrapper was never built.
      try {
        if (input != null) {
          input.close();
        } else if (fileInput != null) {
          fileInput.close();
        }
      } catch (IOException e) {
      }
    }
    return null;
  }

  public static boolean writeConfig(Context context, HttpContext httpContext) {
    ObjectOutputStream output = null;
    try {
      output = new ObjectOutputStream(context.openFileOutput(CONFIG_FILENAME,
              Context.MODE_PRIVATE));
      // MODE_PRIVATE replaces any earlier file rather than appending, so each write keeps only the
      // latest context.
      output.writeObject(httpContext);
      output.flush();
      return true;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (output != null) {
          output.close();
        }
      } catch (IOException e) {
      }
    }
    return false;
  }
}
