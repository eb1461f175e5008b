/*
 * Loads regions from the raw regions XML resource and caches them in the single shared instance's
 * list, which is also the lock for every read and refill. requestRegions answers from that cache
 * at once when it is filled; otherwise it parses on a pool thread. Either way it posts the list to
 * the callback through CallbackDispatcher. readRegions turns each region element into a Region
 * whose display name comes from a localized string resource named after the code.
 */
package com.zentetro.unblockvpn.proxy.regions.newlocation.region;

import android.content.Context;
import android.content.res.Resources;
import android.util.Xml;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.core.locale.ResourceUtil;
import com.zentetro.unblockvpn.proxy.core.tasks.CallbackDispatcher;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultCallback;
import com.zentetro.unblockvpn.proxy.core.tasks.ResultTask;
import com.zentetro.unblockvpn.proxy.util.TaskPools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Region file open, parse and serving as a query
 */
public class RegionRepository {
  private List<Region> regions = new ArrayList<>();
  
  private static class SingletonHolder {
    private static final RegionRepository INSTANCE = new RegionRepository();
  }
  
  public static RegionRepository getInstance() {
    return SingletonHolder.INSTANCE;
  }
  
  @WorkerThread
  @NonNull
  private List<Region> getRegions(Context context) {
    return readRegions(context, false);
  }
  
  @AnyThread
  public void requestRegions(Context context,
                                    @NonNull final ResultCallback<List<Region>> callback) {
    final ResultTask<List<Region>> task = new ResultTask<>();
    task.setSuccessful(true);
    // A filled cache is delivered without a worker thread; the task is marked successful on both
    // paths, even when parsing found nothing.
    synchronized (regions) {
      if (!regions.isEmpty()) {
        task.setResult(regions);
        CallbackDispatcher.postCompletion(task, callback);
        return;
      }
    }
    TaskPools.getNormalPool().execute(new Runnable() {
      @Override
      public void run() {
        task.setResult(getRegions(context));
        CallbackDispatcher.postCompletion(task, callback);
      }
    });
  }
  
  /**
   * Read regions within the raw directory
   * @param refresh  refresh from raw
   * @return regions
   */
  @WorkerThread
  @NonNull
  public List<Region> readRegions(Context context, boolean refresh) {
    synchronized (regions) {
      // Passing refresh as true skips the cache and rereads the resource, replacing the cached
      // contents.
      if (!regions.isEmpty() && !refresh) {
        return regions;
      }
    }
    Resources resources = ResourceUtil.getLocalizedResources(context);
    InputStream inputStream = resources.openRawResource(R.raw.regions);
    String packageName = context.getPackageName(); 
    XmlPullParser parser = Xml.newPullParser();
    List<Region> regions = new ArrayList<>();
    try {
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
      parser.setInput(inputStream, null);
      while (true) {
        int eventType = parser.next();
        if (eventType == XmlPullParser.END_DOCUMENT) {
          break;
        }
        if (parser.getEventType() == XmlPullParser.START_TAG) {
          if (parser.getName().equals("region")) {
            // Attribute order matters: the first attribute is the code and the second the country
            // code. The raw code, before upper-casing, is the string resource name looked up for
            // the display name.
            String code = parser.getAttributeValue(0);
            String name = resources.getText(resources.getIdentifier(code,"string", packageName)).toString();
            int countryCode = Integer.valueOf(parser.getAttributeValue(1));
            regions.add(new Region(code, name, countryCode));
          }
        }
      }
    } catch (Throwable throwable) {
      // Any failure, such as a missing string resource or a non-numeric country code, ends
      // parsing; the regions read before it are still cached and returned.
      throwable.printStackTrace();
    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    synchronized (this.regions) {
      this.regions.clear();
      this.regions.addAll(regions);
    }
    return regions;
  }
}
