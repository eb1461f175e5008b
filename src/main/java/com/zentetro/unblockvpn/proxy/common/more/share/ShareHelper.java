/*
 * Static helper that builds the list of share channels and sends a share to the chosen one.
 * Channel definitions load once from the invite_friends_channel_order array into a static cache.
 * resolveChannels matches them against installed apps that accept a text send and keeps only those
 * with an icon; fetchChannelsAsync runs it on a worker thread and pushes the result to each
 * registered listener. shareItem builds the invite text from a link and a string format, then
 * routes by channel name to clipboard copy, a filtered chooser, SMS, a fixed messaging package, or
 * a direct intent to the matched activity.
 */
package com.zentetro.unblockvpn.proxy.common.more.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.zentetro.unblockvpn.proxy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareHelper {
    /**
     * Package names treated as mail clients; a mail channel matches any resolved activity whose
     * name contains one of them.
     */
    private static final ArrayList<String> MAIL_PACKAGES = new ArrayList<String>();
    /**
     * Shared cache of channel definitions, filled by loadChannels and reused until clearChannels
     * empties it. resolveChannels changes these same objects in place.
     */
    private static List<ShareChannel> channels = new ArrayList<ShareChannel>();

    /**
     * Every enabled channel name that has been loaded. shareViaChooser hides apps that match any
     * of these names so the generic chooser does not repeat the dedicated channels.
     */
    private static final List<String> knownChannelNames = new ArrayList<String>();

    /**
     * Guards shareViaChooser against reentry; it is set and cleared within one synchronous call.
     */
    private static boolean inviteInProgress;
    /**
     * Layout of each resource item: fields 0 to 3 are the name, share channel, report channel and
     * text, field 4 is the enabled flag, and field 5 is an optional icon. These constants are the
     * field counts needed to reach each part.
     */
    private static final int MIN_ITEM_FIELDS = 4;
    private static final int ENABLED_ITEM_FIELDS = 5;
    private static final int ICON_ITEM_FIELDS = 6;
    public static final String WHATSAPP_CONTACT_PICKER = "com.whatsapp.ContactPicker";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    public static final String TELEGRAM_PACKAGE = "org.telegram.messenger";
    public static final String TWITTER_PACKAGE = "com.twitter.android";
    public static final String MMS_PACKAGE = "com.android.mms";
    public static final String IMO_SHARING_ACTIVITY = "com.imo.android.imoim.activities.SharingActivity";
    public static final String FACEBOOK_MESSENGER_HANDLER = "com.facebook.messenger.intents.ShareIntentHandler";
    public static final String HIKE_COMPOSE_ACTIVITY = "com.bsb.hike.ui.ComposeChatActivity";
    public static final String TWITTER_DM_ACTIVITY = "com.twitter.android.DMActivity";
    public static final String CHANNEL_MAIL = "mail";
    public static final String FACEBOOK_COMPOSER_HANDLER = "com.facebook.composer.shareintent.ImplicitShareIntentHandler";
    public static final String CHANNEL_MORE = "more";
    public static final String CHANNEL_COPY = "copy";
    public static final String CHANNEL_SMS = "sms";
    /**
     * Set while a fetch thread runs, so an overlapping fetchChannelsAsync call returns early
     * instead of resolving twice. It is read and written only under the class lock.
     */
    private static boolean loading;


    static {
        MAIL_PACKAGES.add("com.android.mail");
        MAIL_PACKAGES.add("com.android.email");
        MAIL_PACKAGES.add("com.google.android.gm");
    }


    /**
     * A copy-on-write list lets notifyListeners iterate on the worker thread while activities add
     * or remove listeners on the UI thread.
     */
    private static List<ShareCallback<List<ShareChannel>>> listeners = new CopyOnWriteArrayList<ShareCallback<List<ShareChannel>>>();

    /**
     * Inserts the bitmap into the media store to get a URI for it. With no bitmap, or when the
     * insert gives an empty path, the intent falls back to a plain-text send. The package is
     * fixed, and exceptions from the insert or the launch reach the caller.
     */
    public static void shareViaTelegram(Activity activity, Bitmap bitmap, String title, String subject) {
        final Intent telegramIntent = new Intent(Intent.ACTION_SEND);
        telegramIntent.setPackage(TELEGRAM_PACKAGE);

        String imgPath = null;
        if (bitmap != null) {
            imgPath = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    null, null);
            if (!TextUtils.isEmpty(imgPath)) {
                telegramIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                telegramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                telegramIntent.setType("image/*");
            } else {
                telegramIntent.setType("text/plain");
            }
        } else {
            telegramIntent.setType("text/plain");
        }
        telegramIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        telegramIntent.putExtra(Intent.EXTRA_TEXT, subject);
        activity.startActivity(Intent.createChooser(telegramIntent, activity.getTitle()));
    }

    /**
     * Same flow as shareViaTelegram but pinned to another package. Any exception is caught and
     * printed, so a failure shows nothing to the user.
     */
    private static void shareViaWhatsApp(Activity activity, Bitmap bitmap, String title, String subject) {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setPackage("com.whatsapp");
        String imgPath = null;
        try {
            if (bitmap != null) {
                imgPath = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                        null, null);
                if (!TextUtils.isEmpty(imgPath)) {
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    whatsappIntent.setType("image/*");
                } else {
                    whatsappIntent.setType("text/plain");
                }
            } else {
                whatsappIntent.setType("text/plain");
            }
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, subject);
            activity.startActivity(Intent.createChooser(whatsappIntent, activity.getTitle()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //查询，筛选
    private synchronized static List<ShareChannel> resolveChannels(Context context) {
        // Returns null when no channel definitions load. Otherwise it queries every activity that
        // accepts a plain-text send and, for each channel in resource order, copies the icon,
        // label and ResolveInfo of a matching activity onto the channel.
        loadChannels(context);
        if (channels == null || channels.size() == 0) {
            return null;
        }
        Intent baseIntent = buildShareIntent(context, null, "");
        List<ResolveInfo> shareItems = ShareIntents.queryActivities(context, baseIntent, 0);
        List<ShareChannel> finalList = new ArrayList<ShareChannel>();
        for (ShareChannel channel : channels) {
            // For mail, the break only leaves the MAIL_PACKAGES loop, so the scan continues and
            // the last matching mail app wins. For other channels the first activity whose name
            // contains the channel name wins.
            for (ResolveInfo item : shareItems) {
                String activityName = getActivityName(item);
                if (CHANNEL_MAIL.equals(channel.getChannelName())) {
                    for (String mail : MAIL_PACKAGES) {
                        if (activityName.contains(mail)) {
                            channel.setIcon(item.loadIcon(context.getPackageManager()));
                            channel.setLabel(item.loadLabel(context.getPackageManager()).toString());
                            channel.setResolveInfo(item);
                            break;
                        }
                    }
                } else {
                    if (activityName.contains(channel.getChannelName())) {
                        channel.setIcon(item.loadIcon(context.getPackageManager()));
                        channel.setLabel(item.loadLabel(context.getPackageManager()).toString());
                        channel.setResolveInfo(item);
                        break;
                    }
                }
            }
            // Gives the fixed channels their own labels. A channel that matched no activity keeps
            // only the icon from its resource's sixth field, if it has one.
            switch (channel.getChannelName()) {
                case CHANNEL_MORE:
                    channel.setLabel(context.getResources().getString(R.string.invite_friends_via_more));
                    break;
                case CHANNEL_COPY:
                    channel.setLabel(context.getResources().getString(R.string.invite_friends_via_copy));
                    break;
                case "com.android.mms":
                    channel.setLabel(context.getResources().getString(R.string.invite_friends_via_mms_1));
                    break;
            }

            // Drops any channel without an icon; for example, a five-field item whose app is not
            // installed disappears. Because the channel objects are cached, an icon set by an
            // earlier call stays set on later calls.
            if (channel.getIcon() != null) {
                finalList.add(channel);

            }
        }

        return finalList;


    }

    /**
     * Puts the text on the clipboard as a plain-text clip under a fixed label.
     */
    private static void copyToClipboard(@NonNull Context context, String rawContent) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", rawContent);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Prefers targetActivity, which is set for activity aliases, so matching uses the real
     * activity class name; otherwise it falls back to the declared name.
     */
    private static String getActivityName(ResolveInfo item) {
        String activityName = item.activityInfo.targetActivity;
        if (activityName == null) {
            activityName = item.activityInfo.name;
        }
        return activityName;
    }

    /**
     * extra fills the format string's first argument.
     */
    private static String buildShareText(Context context, @StringRes int format, String extra) {
        return context.getResources().getString(format, extra);
    }

    public static String buildShareLink(Context context, String channel, String utmCampaign) {
        return ShareLinkBuilder.buildChannelLink(context, channel, utmCampaign);
    }

    /**
     * Writes the drawable resource once to a fixed file in the public Pictures directory and
     * returns a file URI; later calls reuse that file without checking its contents. An Exception
     * after the stream opens deletes the partial file and returns null. An Error before the stream
     * opens also returns null, and after that point it is rethrown. The stream is closed in every
     * case.
     */
    public static Uri getCreditImageUri(Context context, int resourceId) {
        final String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/img_credit_share.png";
        File file = new File(path);

        if (!file.exists()) {
            OutputStream outStream = null;
            try {
                // If decoding returns null, compress fails after the stream is open, so the file
                // is deleted and null is returned.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                outStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                bitmap.recycle();
            } catch (Exception e) {
                if (outStream != null) {
                    file.delete();
                }
                return null;
            } catch (Throwable t) {
                if (outStream == null) {
                    return null;
                }
                throw t;
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                } catch (Exception e) {
                    //ignored
                }
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Returns true when any activity that handles a bare ACTION_SEND has a name containing the
     * com.facebook prefix. A failed query yields an empty list and therefore false.
     */
    public static boolean hasFacebookApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        List<ResolveInfo> infos = ShareIntents.queryActivities(context, intent, 0);
        for (ResolveInfo info : infos) {
            if (getActivityName(info).contains("com.facebook")) {
                return true;
            }
        }

        return false;
    }

    //在这里被初始化，读取即可
    @SuppressLint("ResourceType")
    private static synchronized void loadChannels(@NonNull Context context) {
        // Loads only when the cache is empty, so resource changes are not picked up until
        // clearChannels runs. Each entry of the order array is itself a typed array. Entries with
        // fewer than four fields, with no fifth field, or with a zero enabled flag are skipped,
        // and their arrays are recycled before the loop continues.
        if (channels != null && channels.size() > 0) {
            return;
        }

        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.invite_friends_channel_order);
        int length = typedArray.length();
        for (int i = 0; i < length; i++) {
            final int resourceId = typedArray.getResourceId(i, 0);
            TypedArray itemArray = context.getResources().obtainTypedArray(resourceId);
            int itemLength = itemArray.length();
            if (itemLength < MIN_ITEM_FIELDS) {
                itemArray.recycle();
                continue;
            }
            // the fifth entry is the enabled flag
            if (itemLength < ENABLED_ITEM_FIELDS || itemArray.getInt(4, 0) == 0) {
                itemArray.recycle();
                continue;
            }
            ShareChannel channel = new ShareChannel();

            String channelName = itemArray.getString(0);
            // Recorded before the app is resolved, so shareViaChooser hides matching apps whether
            // or not this channel later passes the icon filter.
            knownChannelNames.add(channelName);
            channel.setChannelName(channelName);
            channel.setShareChannel(itemArray.getString(1));
            // The cast wraps ints out of byte range: 300 becomes 44.
            channel.setReportChannel((byte) itemArray.getInt(2, 0));
            channel.setText(itemArray.getString(3));

            if (itemLength >= ICON_ITEM_FIELDS) {
                // Only items with a sixth field get a resource icon here; the others depend on
                // resolveChannels finding a matching app.
                channel.setIcon(ContextCompat.getDrawable(context, itemArray.getResourceId(5, 0)));
            }
            itemArray.recycle();
            channels.add(channel);
        }
        typedArray.recycle();
    }

    /**
     * A substring test: if the loaded names include "copy", every activity whose class name
     * contains copy is hidden from the chooser.
     */
    private static boolean matchesKnownChannel(@NonNull String activityName) {
        for (String name : knownChannelNames) {
            if (activityName.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call starts a new thread, but the loading flag lets only one resolve run at a time. A
     * call made during a running fetch returns without notifying and relies on that fetch's
     * result. Listeners receive null when no channel definitions load.
     */
    public static void fetchChannelsAsync(@NonNull final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (ShareHelper.class) {
                    if (loading) {
                        return;
                    }
                    loading = true;
                }
                try {
                    // Notification runs on this worker thread, so listeners must move to the UI
                    // thread themselves, as ShareActivity does. The finally block resets loading
                    // even when resolution throws.
                    notifyListeners(resolveChannels(context));
                } finally {
                    synchronized (ShareHelper.class) {
                        loading = false;
                    }
                }
            }
        }).start();
    }

    /**
     * Iterates a snapshot of the copy-on-write list, so a listener removed during delivery can
     * still receive this result.
     */
    private static void notifyListeners(List<ShareChannel> channels) {
        if (listeners == null) {
            return;
        }
        for (ShareCallback<List<ShareChannel>> listener : listeners) {
            listener.onResult(channels);
        }
    }

    /**
     * Joins the two with one space, or returns the text unchanged for a null or empty url; for
     * example, ("Hi", "u") gives "Hi u".
     */
    private static String appendUrl(String text, String url) {
        if (TextUtils.isEmpty(url)) {
            return text;
        } else {
            return text + " " + url;
        }
    }

    /**
     * Emptying the cache makes the next loadChannels rebuild it from resources; knownChannelNames
     * is not changed here.
     */
    public static void clearChannels() {
        channels.clear();
    }

    /**
     * A listener that is already present is ignored, so registering twice still gives one callback
     * per fetch.
     */
    public static void addListener(ShareCallback<List<ShareChannel>> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public static void removeListener(ShareCallback<List<ShareChannel>> listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public static final String RESOURCE_URI_SCHEME = "android.resource://";

    public static final String PATH_SEPARATOR = "/";

    public static Uri getResourceUri(Context context, int resource) {
        return Uri.parse(RESOURCE_URI_SCHEME + context.getPackageName() + PATH_SEPARATOR + resource);
    }

    /**
     * With a URI the intent carries it as an image stream, otherwise it is plain text. The subject
     * is always the feedback_mail_title string. resolveChannels also uses this intent, with empty
     * text, only to query handlers.
     */
    private static Intent buildShareIntent(Context context, Uri extraUri, String shareText) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (extraUri != null) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, extraUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_mail_title));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return shareIntent;
    }

    /**
     * Opens a chooser of installed send targets, leaving out those that match a loaded channel
     * name so the dedicated channels are not offered twice. The first remaining app pins
     * shareIntent's package as the chooser's base, and every remaining app, that one included,
     * also gets a LabeledIntent with an explicit component carrying the message and image. If
     * every app is excluded, shareIntent stays unpinned and the chooser lists all handlers; if
     * none resolve, nothing starts.
     */
    private static void shareViaChooser(@NonNull Context context, String chooserTitle, Uri imageUri, String msg) {
        if (inviteInProgress) {
            return;
        }
        inviteInProgress = true;
        Intent shareIntent = buildShareIntent(context, imageUri, msg);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            List<Intent> targetIntents = new ArrayList<Intent>();
            List<LabeledIntent> labeledIntents = new ArrayList<LabeledIntent>();
            boolean primaryChosen = false;
            for (ResolveInfo resolveInfo : resInfo) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(shareIntent.getType());
                String packageName = resolveInfo.activityInfo.packageName;
                String activityName = getActivityName(resolveInfo);
                if (matchesKnownChannel(activityName)) {
                    continue;
                }
                if (!primaryChosen) {
                    shareIntent.setPackage(packageName);
                    primaryChosen = true;
                }
                intent.setPackage(packageName);
                targetIntents.add(intent);
                Intent newIntent = new Intent();
                newIntent.setComponent(new ComponentName(packageName,
                        resolveInfo.activityInfo.name));
                newIntent.setAction(Intent.ACTION_SEND);
                newIntent.setType(shareIntent.getType());
                newIntent.putExtra(Intent.EXTRA_TEXT, msg);
                if (imageUri != null) {
                    newIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // The label comes from the package manager, and the package name is given as the
                // source package for loading the icon resource.
                labeledIntents.add(new LabeledIntent(newIntent, packageName, resolveInfo.loadLabel(context.getPackageManager()), resolveInfo.icon));
            }
            LabeledIntent[] labeledArray = new LabeledIntent[labeledIntents.size()];
            labeledArray = labeledIntents.toArray(labeledArray);

            Intent chooserIntent = Intent.createChooser(shareIntent, chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, labeledArray);
            context.startActivity(chooserIntent);
        }
        // Reset as soon as startActivity returns, so the flag blocks reentry only during this call
        // and not while the chooser is on screen.
        inviteInProgress = false;
    }

    /**
     * Targets a fixed select-chat activity through an explicit component set after the type and
     * extras. Like shareViaTelegram, it shares a bitmap through a media store insert or falls back
     * to text, and exceptions reach the caller.
     */
    public static void shareViaLine(Activity activity, Bitmap bitmap, String title, String subject) {
        ComponentName comp = new ComponentName(LINE_PACKAGE, "jp.naver.line.android.activity.selectchat.SelectChatActivity");
        final Intent newIntent = new Intent();
        newIntent.setAction(Intent.ACTION_SEND);
        String imgPath = null;
        if (bitmap != null) {
            imgPath = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    null, null);
            if (!TextUtils.isEmpty(imgPath)) {
                newIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                newIntent.setType("image/*");
            } else {
                newIntent.setType("text/plain");
            }
        } else {
            newIntent.setType("text/plain");
        }
        newIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        newIntent.putExtra(Intent.EXTRA_TEXT, subject);
        newIntent.setComponent(comp);
        activity.startActivity(Intent.createChooser(newIntent, activity.getTitle()));

    }

    /**
     * Sends directly to the channel's matched activity through ShareIntents; a channel with no
     * ResolveInfo does nothing. The mail branch and the general branch start the same intent.
     */
    private static void shareToItem(@NonNull Context context, ShareChannel channel, Uri imageUri, String msg) {
        Intent shareIntent = buildShareIntent(context, imageUri, msg);
        ResolveInfo targetInfo = channel.getResolveInfo();
        if (channel.getChannelName().equals(CHANNEL_MAIL) && targetInfo != null) {
            for (String mail : MAIL_PACKAGES) {
                if (targetInfo.activityInfo.packageName.contains(mail)) {
                    ShareIntents.shareToTarget(context, shareIntent, targetInfo);
                    return;
                }
            }
        }
        if (targetInfo != null) {
            ShareIntents.shareToTarget(context, shareIntent, targetInfo);
        }
    }

    /**
     * Does nothing unless channel is "sms". It opens an smsto: compose intent with the text in
     * sms_body, pinned to the default SMS app on API 19 and above when one is set. If no activity
     * handles it, a short toast says there is no SMS client.
     */
    private static void shareViaSms(@NonNull Context context, String channel, String shareText) {
        if (CHANNEL_SMS.equals(channel)) {
            Uri uri = Uri.parse("smsto:");
            Intent intent;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上
                    intent = new Intent(Intent.ACTION_SENDTO, uri);
                    String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);  //获取默认的包名
                    if (defaultSmsPackageName != null)  //设置了默认short message application
                    {
                        intent.setPackage(defaultSmsPackageName);
                    }
                    intent.putExtra("sms_body", shareText);
                    context.startActivity(intent);
                } else { // 4.4以下
                    intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", shareText);
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                ToastUtils.showResToastDuration(context, R.string.invite_no_sms_client, Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * Builds the link from the channel label and type, formats it into shareFormat, then
     * dispatches by channel name. extraUri reaches only the chooser path and extraImg only the
     * three fixed-package paths, while the final fallback sends text to the matched activity. For
     * example, channel name "copy" puts the text on the clipboard and shows a toast instead of
     * starting an activity.
     */
    public static void shareItem(@NonNull Activity activity, @NonNull final ShareChannel shareChannel, Uri extraUri, Bitmap extraImg, @StringRes int shareFormat, String type) {
        final String link = ShareHelper.buildShareLink(activity, shareChannel.getLabel(), type);

        final String shareText = ShareHelper.buildShareText(activity, shareFormat, link);
        if (CHANNEL_COPY.equals(shareChannel.getChannelName())) {
            copyToClipboard(activity, shareText);
            ToastUtils.showResToastDuration(activity, R.string.share_copy_link_tips, Toast.LENGTH_SHORT);
        } else if (CHANNEL_MORE.equals(shareChannel.getChannelName())) {
            Resources resources = activity.getResources();
            shareViaChooser(activity, resources.getString(R.string.share_invite_more_title), extraUri, shareText);
        } else if (MMS_PACKAGE.equals(shareChannel.getChannelName())) {
            shareViaSms(activity, CHANNEL_SMS, shareText);
        } else if (WHATSAPP_CONTACT_PICKER.equals(shareChannel.getChannelName())) {
            // The same text is passed as both subject and body.
            shareViaWhatsApp(activity, extraImg, shareText, shareText);
        } else if (LINE_PACKAGE.equals(shareChannel.getChannelName())) {
            shareViaLine(activity, extraImg, shareText, shareText);
        } else if (TELEGRAM_PACKAGE.equals(shareChannel.getChannelName())) {
            shareViaTelegram(activity, extraImg, shareText, shareText);
        } else {
            shareToItem(activity, shareChannel, null, shareText);
        }

    }


}
