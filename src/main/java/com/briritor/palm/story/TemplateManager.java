/*
 * Loads the video templates bundled under the app's Templates asset folder into a tree of Item
 * objects, and reports its loading state and the resulting items to subscribed observers. activate
 * calls start; doStart sets the state to loading, which synchronously reads the localized text
 * table, parses each template folder's Template.json and then sets the state back to idle. State
 * and items sit in two volatile fields that setState and setItems change and broadcast through
 * asyncForeachObservers, while a new subscriber gets a snapshot of both on its own handler. Item
 * and its nested classes each parse one JSON object and return null when a required part is
 * missing or invalid, so the whole template is dropped.
 */
package com.briritor.palm.story;

import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briritor.common.foundation.Manager;
import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service;
import com.briritor.common.utils.ContextUtil;
import com.briritor.common.utils.HandlerUtil;
import com.briritor.palm.configure.Configure;
import com.briritor.support.language.LanguageUtil;
import com.briritor.support.utils.FastJSONUtil;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"WeakerAccess", "unused", "InnerClassMayBeStatic"})
public final class TemplateManager extends Service<TemplateManager, TemplateManager.Observer> implements Manager {
    private static final Logger LOG = LoggerFactory.getLogger(TemplateManager.class);
    // Eagerly created single instance; the private constructor keeps getInstance as the only way
    // to reach it.
    private static final TemplateManager INSTANCE = new TemplateManager("TemplateManager");

    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;

    // Volatile because getState, getItems and subscription snapshots read these fields without a
    // lock while setState and setItems write them.
    private volatile int state = STATE_IDLE;
    // Null until a load succeeds and again after doStop; otherwise holds every template that
    // parsed.
    private volatile Item[] items;

    private TemplateManager(String name) {
        super(name);
    }

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void activate() {
        start();
    }

    @Override
    public void deactivate() {
        stop();
    }

    // The state and a shallow copy of the items are read here, at subscription time, so the new
    // observer replays exactly what was current then. It gets this even if later changes are
    // broadcast before the posted runnable runs. The Item objects themselves are shared, not
    // copied.
    @Override
    protected void onDidSubscribe(Handler handler, final Observer observer) {
        super.onDidSubscribe(handler, observer);
        final int state = this.state;
        final Item[] items = (this.items == null) ? null : this.items.clone();
        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                observer.onStateChanged(TemplateManager.this, state);
                observer.onItemsChanged(TemplateManager.this, items);
            }
        });
    }

    @Override
    protected void doStart() {
        super.doStart();
        // Entering STATE_LOADING runs onStateLoading inside setState, so the whole asset load
        // happens on the thread that calls doStart, and the state is already back to idle when
        // this returns.
        setState(STATE_LOADING);
    }

    @Override
    protected void doStop() {
        // After a normal load the state is already idle, so this call does nothing. Clearing the
        // items still notifies observers with null.
        setState(STATE_IDLE);
        setItems(null);
        super.doStop();
    }

    // Builds the id-to-text table that Template.json Name fields refer to. Returns null when the
    // language file can't be opened or read, which onStateLoading treats the same as an empty
    // table.
    private SparseArray<String> loadTexts(AssetManager assets, String root) {
        String language;
        //noinspection SwitchIntDef
        switch (LanguageUtil.getCurrentLanguage().getLocale().getLanguage().toLowerCase()) {
            case "zh": {
                language = "zh";// Simple Chinese
                break;
            }
            case "en": {
                language = "en"; // English
                break;
            }
            default: {
                language = "en"; // English
                break;
            }
        }
        // With root "Templates" and a Chinese locale this gives "Templates/Languages/zh.txt".
        String path = String.format("%s/Languages/%s.txt", root, language);
        Properties properties = new Properties();
        // The reader is opened as UTF-8 so non-Latin text in the properties file is decoded
        // correctly. Properties.load on a raw stream would read it as ISO-8859-1.
        try (InputStreamReader reader = new InputStreamReader(assets.open(path), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (Exception e) {
            LOG.debug("Load texts exception", e);
            return null;
        }
        SparseArray<String> texts = new SparseArray<>();
        Enumeration<?> names = properties.propertyNames();
        while (names.hasMoreElements()) {
            // Each key must be a decimal integer, e.g. "1001=Travel" stores "Travel" under 1001.
            // The parse runs outside the try block above, so its failure is not turned into a null
            // return.
            String name = (String) names.nextElement();
            String prop = properties.getProperty(name);
            texts.put(Integer.parseInt(name), prop);
        }
        return texts;
    }

    // Returns null only when the asset folder itself can't be listed. A listed folder with no
    // valid templates gives an empty array.
    private Item[] loadItems(AssetManager assets, String root, SparseArray<String> texts) {
        String[] names;
        try {
            names = assets.list(root);
        } catch (Exception e) {
            LOG.debug("Load items exception", e);
            return null;
        }
        ArrayList<Item> items = new ArrayList<>();
        if (names != null) {
            // Every entry under root is tried as a template folder, including the Languages
            // folder. Any entry for which Item.parse returns null, for example because it has no
            // parsable Template.json, is skipped.
            for (String name : names) {
                String path = String.format("%s/%s/Template.json", root, name);
                Item item = Item.parse(path, texts);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // Keeps the listing order that AssetManager.list returns.
        return items.toArray(new Item[0]);
    }

    // Runs inside setState(STATE_LOADING), so its own setState(STATE_IDLE) calls nest inside the
    // outer one.
    private void onStateLoading() {
        AssetManager assets = ContextUtil.getContext().getAssets();
        String root = "Templates";
        SparseArray<String> texts = loadTexts(assets, root);
        // Without texts no template name can be resolved, so item loading is skipped entirely.
        if (texts == null || texts.size() == 0) {
            LOG.debug("Fault texts is empty");
        } else {
            Item[] items = loadItems(assets, root, texts);
            if (items == null || items.length == 0) {
                LOG.debug("Fault texts is empty");
            } else {
                // Items are published before the state returns to idle. The items broadcast is
                // therefore queued ahead of the idle broadcast, and an observer reacting to idle
                // can use getItems.
                setItems(items);

                setState(STATE_IDLE);
                return;
            }
        }
        // Every failure path ends here: stale items from an earlier load are cleared, then the
        // state goes idle.
        setItems(null);

        setState(STATE_IDLE);
    }

    private void onStateIdle() {
    }

    // Captures the state once, so each observer gets the same value even if the field changes
    // before the callbacks run.
    private void notifyObserversWithState() {
        final int state = this.state;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(TemplateManager.this, state);
            }
        });
    }

    private void setState(int state) {
        // Repeated calls with the current state are ignored, so observers never see the same state
        // twice in a row and the loading work cannot start twice.
        if (this.state == state) return;
        this.state = state;
        LOG.debug("TemplateManager state changed, state = {}", state);
        // Observers are notified before the state's work runs. For loading this means they see
        // STATE_LOADING queued before the items and the later STATE_IDLE.
        notifyObserversWithState();
        //noinspection SwitchIntDef
        switch (state) {
            case STATE_LOADING: {
                onStateLoading();
                break;
            }
            case STATE_IDLE: {
                onStateIdle();
                break;
            }
        }
    }

    // Compared by reference: two null values are skipped, but a new array with the same contents
    // still notifies.
    private void setItems(final Item[] items) {
        if (this.items == items) return;
        this.items = items;
        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onItemsChanged(TemplateManager.this, items);
            }
        });
    }

    // Marker for int values that take STATE_IDLE or STATE_LOADING. Source retention keeps it out
    // of compiled classes.
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public int getState() {
        return state;
    }

    public Item[] getItems() {
        // Returns a shallow copy, so callers can replace or reorder entries without affecting the
        // manager. They still share the Item objects.
        return (items == null) ? null : items.clone();
    }

    @SuppressWarnings("unused")
    public interface Observer extends Service.Observer<TemplateManager> {
        void onStateChanged(TemplateManager manager, @State int newState);

        void onItemsChanged(TemplateManager manager, Item[] newItems);
    }

    @SuppressWarnings("unused")
    public abstract static class ObserverAdapter extends Service.ObserverAdapter<TemplateManager> implements TemplateManager.Observer {
        @Override
        public void onStateChanged(TemplateManager manager, @State int newState) {
        }

        @Override
        public void onItemsChanged(TemplateManager manager, Item[] newItems) {
        }
    }

    // One template parsed from a folder's Template.json: a display name from the text table, a
    // version, and a video tree whose camera sources are gathered into fragments.
    public static final class Item {
        private static final Logger LOG = LoggerFactory.getLogger(Item.class);

        private String name;
        private Version version;
        private Video video;
        /**
         * Camera sources in depth-first order; each one's index in this list is written back into
         * its Source.
         */
        private ArrayList<Video> fragments = new ArrayList<>();
        /**
         * Sum of all fragment durations in seconds.
         */
        private float fragmentsTotalDuration;

        /**
         * Returns null on any missing or invalid field, and also on any exception thrown while
         * parsing, including ones from the nested parse methods, so one bad template never stops
         * the others from loading.
         */
        public static Item parse(String path, SparseArray<String> texts) {
            try {
                // For "Templates/Travel/Template.json" the root is "Templates/Travel". Cover,
                // resource and audio file names are resolved against it.
                String root = new File(path).getParentFile().getPath();
                JSONObject json = FastJSONUtil.asset(path);
                Item item = new Item();

                // Name is an integer text id, not the text itself. An id missing from the table,
                // or mapped to an empty string, rejects the item.
                Integer name = json.getInteger("Name");
                if (name == null) {
                    LOG.debug("Item name is null");
                    return null;
                } else {
                    item.name = texts.get(name);
                    if (TextUtils.isEmpty(item.name)) {
                        LOG.debug("Item name is empty");
                        return null;
                    }
                }

                JSONObject version = json.getJSONObject("Version");
                if (version == null) {
                    return null;
                } else {
                    item.version = Item.Version.parse(version);
                    if (item.version == null) {
                        return null;
                    }
                }

                JSONObject video = json.getJSONObject("Video");
                if (video == null) {
                    return null;
                } else {
                    item.video = Item.Video.parse(video, root);
                    if (item.video == null) {
                        return null;
                    }
                }

                // Runs only after the whole video tree has parsed, because it needs item.name and
                // walks every nested source.
                initFragments(item, item.video);
                return item;
            } catch (Exception e) {
                LOG.debug("Item parse exception", e);
            }
            return null;
        }

        /**
         * Depth-first walk over the video tree. Resource sources add nothing, slice sources
         * recurse in their listed order, and camera sources are appended. For slices [RESOURCE,
         * CAMERA 3000 ms, SLICES [CAMERA 2000 ms]] the two cameras get indexes 0 and 1, and the
         * total is 5.0 seconds.
         */
        private static void initFragments(Item item, Item.Video video) {
            switch (video.source.type) {
                case Video.Source.TYPE_RESOURCE:
                    break;
                case Video.Source.TYPE_SLICES: {
                    for (Item.Video slice : video.source.slices) {
                        initFragments(item, slice);
                    }
                    break;
                }
                case Video.Source.TYPE_CAMERA: {
                    if (item.fragments == null) {
                        item.fragments = new ArrayList<>();
                    }
                    // The index together with the item name forms the key that
                    // Source.getInitializes and getRotates pass to Configure.template.
                    video.source.index = item.fragments.size();
                    video.source.name = item.name;
                    item.fragments.add(video);
                    item.fragmentsTotalDuration += video.source.duration;
                    break;
                }
            }
        }

        public String getName() {
            return name;
        }

        public Version getVersion() {
            return version;
        }

        public Video getVideo() {
            return video;
        }

        public Video[] getFragments() {
            // A new array on each call; the Video objects are shared.
            return fragments.toArray(new Video[0]);
        }

        public int getFragmentPosition(Video fragment) {
            // Video does not override equals, so this matches by identity. It returns -1 for a
            // video that is not a camera fragment of this item.
            return fragments.indexOf(fragment);
        }

        public float getFragmentsTotalDuration() {
            return fragmentsTotalDuration;
        }

        public static final class Version {
            /**
             * Major and minor are required and the revision is optional. "2.1" gives 2, 1, 0;
             * "2.1.5" gives 2, 1, 5; "2.1." gives 2, 1, 0. Text other than digits and dots fails
             * to match.
             */
            private static final Pattern VALUE_PATTERN = Pattern.compile("^(\\d+)\\.(\\d+)\\.?(\\d*)$");

            private String format;
            private int formatMajor;
            private int formatMinor;
            private int formatRevision;
            private String content;
            private int contentMajor;
            private int contentMinor;
            private int contentRevision;

            /**
             * Both Format and Content must be present and match the pattern, or the version is
             * rejected and so is the item. A number too large for an int throws, and Item.parse
             * catches it.
             */
            private static Version parse(JSONObject json) {
                Version version = new Version();

                version.format = json.getString("Format");
                if (TextUtils.isEmpty(version.format)) {
                    LOG.debug("Version format is empty");
                    return null;
                }
                Matcher formatMatcher = VALUE_PATTERN.matcher(version.format);
                if (formatMatcher.find()) {
                    version.formatMajor = Integer.parseInt(formatMatcher.group(1));
                    version.formatMinor = Integer.parseInt(formatMatcher.group(2));
                    // The revision part is optional
                    String formatRevision = formatMatcher.group(3);
                    // group(3) matches \d*, which can match nothing, so it is never null. An
                    // absent revision shows up as an empty string and becomes 0.
                    version.formatRevision = formatRevision.isEmpty() ? 0 : Integer.parseInt(formatRevision);
                } else {
                    LOG.debug("Version format invalid");
                    return null;
                }

                version.content = json.getString("Content");
                if (TextUtils.isEmpty(version.content)) {
                    LOG.debug("Version content is empty");
                    return null;
                }
                Matcher contentMatcher = VALUE_PATTERN.matcher(version.content);
                if (contentMatcher.find()) {
                    version.contentMajor = Integer.parseInt(contentMatcher.group(1));
                    version.contentMinor = Integer.parseInt(contentMatcher.group(2));
                    String contentRevision = contentMatcher.group(3);
                    version.contentRevision = contentRevision.isEmpty() ? 0 : Integer.parseInt(contentRevision);
                } else {
                    LOG.debug("Version content invalid");
                    return null;
                }

                return version;
            }

            private Version() {
            }

            public int getFormatMajor() {
                return formatMajor;
            }

            public int getFormatMinor() {
                return formatMinor;
            }

            public int getFormatRevision() {
                return formatRevision;
            }

            public int getContentMajor() {
                return contentMajor;
            }

            public int getContentMinor() {
                return contentMinor;
            }

            public int getContentRevision() {
                return contentRevision;
            }

            public String getFormat() {
                return format;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * One video node. It has an optional cover and edit, and a required source that may itself
         * hold nested videos as slices.
         */
        public static final class Video {
            private Cover cover;
            private Source source;
            private Edit edit;

            /**
             * A cover or edit that is present but invalid rejects the whole video, just as a
             * missing or invalid source does. Leaving either one out simply leaves its field null.
             */
            private static Video parse(JSONObject json, String root) {
                Video video = new Video();

                JSONObject cover = json.getJSONObject("Cover");
                if (cover != null) {
                    video.cover = Cover.parse(cover, root);
                    if (video.cover == null) {
                        return null;
                    }
                }

                JSONObject source = json.getJSONObject("Source");
                if (source == null) {
                    return null;
                } else {
                    video.source = Source.parse(source, root);
                    if (video.source == null) {
                        return null;
                    }
                }

                JSONObject edit = json.getJSONObject("Edit");
                if (edit != null) {
                    video.edit = Video.Edit.parse(edit, root);
                    if (video.edit == null) {
                        return null;
                    }
                }

                return video;
            }

            private Video() {
            }

            public Cover getCover() {
                return cover;
            }

            public Source getSource() {
                return source;
            }

            public Edit getEdit() {
                return edit;
            }

            /**
             * Preview image or clip for a video. Only "JPEG" and "MP4" are accepted as types.
             */
            public static final class Cover {
                public static final int TYPE_JPEG = 1;
                public static final int TYPE_MP4 = 2;

                private int type;
                private String file;

                private static Cover parse(JSONObject json, String root) {
                    Cover cover = new Cover();

                    String type = json.getString("Type");
                    if (TextUtils.isEmpty(type)) {
                        LOG.debug("Cover type is empty");
                        return null;
                    } else {
                        //noinspection SwitchIntDef
                        switch (type) {
                            case "JPEG": {
                                cover.type = Cover.TYPE_JPEG;
                                break;
                            }
                            case "MP4": {
                                cover.type = Cover.TYPE_MP4;
                                break;
                            }
                            default: {
                                LOG.debug("Cover type unknown");
                                return null;
                            }
                        }
                    }

                    cover.file = json.getString("File");
                    if (TextUtils.isEmpty(cover.file)) {
                        LOG.debug("Cover file is empty");
                        return null;
                    } else {
                        // Stored as a path under the template folder: "cover.jpg" becomes
                        // "Templates/Travel/cover.jpg".
                        cover.file = new File(root, cover.file).getPath();
                    }

                    return cover;
                }

                private Cover() {
                }

                @Retention(RetentionPolicy.SOURCE)
                public @interface Type {
                }

                @Cover.Type
                public int getType() {
                    return type;
                }

                public String getFile() {
                    return file;
                }
            }

            /**
             * Describes where a video's frames come from: a file in the template folder, a camera
             * recording of fixed length with motion steps, or a sequence of nested videos.
             */
            public static final class Source {
                public static final int TYPE_RESOURCE = 1;
                public static final int TYPE_CAMERA = 2;
                public static final int TYPE_SLICES = 3;

                public static final int AXIS_PITCH = 1;
                public static final int AXIS_ROLL = 2;
                public static final int AXIS_YAW = 3;

                /**
                 * Set only by Item.initFragments, and only for camera sources. Other sources keep
                 * a null name and index 0.
                 */
                private String name;
                private int index;
                private int type;
                private String resource;
                private float duration;
                private Initialize[] initializes;
                private Rotate[] rotates;
                private Video[] slices;

                /**
                 * Fields not used by the chosen type stay at their defaults, e.g. a resource
                 * source has zero duration and null slices.
                 */
                private static Source parse(JSONObject json, String root) {
                    Source source = new Source();

                    String type = json.getString("Type");
                    if (TextUtils.isEmpty(type)) {
                        LOG.debug("Source type is empty");
                        return null;
                    } else {
                        //noinspection SwitchIntDef
                        switch (type) {
                            case "RESOURCE": {
                                source.type = Source.TYPE_RESOURCE;
                                break;
                            }
                            case "CAMERA": {
                                source.type = Source.TYPE_CAMERA;
                                break;
                            }
                            case "SLICES": {
                                source.type = Source.TYPE_SLICES;
                                break;
                            }
                            default: {
                                LOG.debug("Source type unknown");
                                return null;
                            }
                        }
                    }

                    switch (source.type) {
                        case TYPE_RESOURCE: {
                            source.resource = json.getString("Resource");
                            if (TextUtils.isEmpty(source.resource)) {
                                LOG.debug("Source resource is empty");
                                return null;
                            } else {
                                source.resource = new File(root, source.resource).getPath();
                            }
                            break;
                        }
                        case TYPE_CAMERA: {
                            Integer duration = json.getInteger("Duration");
                            if (duration == null) {
                                LOG.debug("Source duration is null");
                                return null;
                            } else {
                                // Milliseconds to seconds: 3000 becomes 3.0f.
                                source.duration = duration / 1000f;
                            }

                            JSONArray initializes = json.getJSONArray("Initializes");
                            // Initializes and Rotates are optional, but if either array is
                            // present, one invalid element rejects the whole source.
                            if (initializes != null) {
                                source.initializes = new Initialize[initializes.size()];
                                for (int i = 0; i < initializes.size(); ++i) {
                                    JSONObject initialize = initializes.getJSONObject(i);
                                    source.initializes[i] = Initialize.parse(initialize);
                                    if (source.initializes[i] == null) {
                                        return null;
                                    }
                                }
                            }

                            JSONArray rotates = json.getJSONArray("Rotates");
                            if (rotates != null) {
                                source.rotates = new Rotate[rotates.size()];
                                for (int i = 0; i < rotates.size(); ++i) {
                                    JSONObject rotate = rotates.getJSONObject(i);
                                    source.rotates[i] = Rotate.parse(rotate);
                                    if (source.rotates[i] == null) {
                                        return null;
                                    }
                                }
                            }

                            break;
                        }
                        case TYPE_SLICES: {
                            JSONArray slices = json.getJSONArray("Slices");
                            // A slices source must have at least one slice. Each slice is a full
                            // Video parsed against the same template root, so slices can nest.
                            if (slices == null || slices.isEmpty()) {
                                LOG.debug("Source slices is empty");
                                return null;
                            } else {
                                source.slices = new Video[slices.size()];
                                for (int i = 0; i < slices.size(); ++i) {
                                    JSONObject slice = slices.getJSONObject(i);
                                    source.slices[i] = Video.parse(slice, root);
                                    if (source.slices[i] == null) {
                                        return null;
                                    }
                                }
                            }
                            break;
                        }
                    }

                    return source;
                }

                private Source() {
                }

                @Retention(RetentionPolicy.SOURCE)
                public @interface Type {
                }

                @Retention(RetentionPolicy.SOURCE)
                public @interface Axis {
                }

                @Source.Type
                public int getType() {
                    return type;
                }

                public String getResource() {
                    return resource;
                }

                public float getDuration() {
                    return duration;
                }

                /**
                 * When Configure.template reports custom actions for this source's name and index,
                 * its list is returned instead of the parsed one. Otherwise the parsed array
                 * itself is returned, not a copy, and may be null if the JSON had none.
                 */
                public Initialize[] getInitializes() {
                    if (Configure.template.isUseCustomActions(name, index)) {
                        return Configure.template.getInitializes(name, index);
                    } else {
                        return initializes;
                    }
                }

                /**
                 * Uses the same name-and-index override rule as getInitializes.
                 */
                public Rotate[] getRotates() {
                    if (Configure.template.isUseCustomActions(name, index)) {
                        return Configure.template.getRotates(name, index);
                    } else {
                        return rotates;
                    }
                }

                public Video[] getSlices() {
                    return slices;
                }

                /**
                 * Starting angle for one axis of a camera source.
                 */
                public static final class Initialize {
                    private int axis;
                    private float angle;

                    private static Initialize parse(JSONObject json) {
                        Initialize initialize = new Initialize();

                        // Only "PITCH", "ROLL" and "YAW" are accepted; any other value rejects
                        // this entry and with it the source.
                        String axis = json.getString("Axis");
                        if (TextUtils.isEmpty(axis)) {
                            LOG.debug("Initialize axis is empty");
                            return null;
                        } else {
                            //noinspection SwitchIntDef
                            switch (axis) {
                                case "PITCH": {
                                    initialize.axis = Source.AXIS_PITCH;
                                    break;
                                }
                                case "ROLL": {
                                    initialize.axis = Source.AXIS_ROLL;
                                    break;
                                }
                                case "YAW": {
                                    initialize.axis = Source.AXIS_YAW;
                                    break;
                                }
                                default: {
                                    LOG.debug("Initialize axis unknown");
                                    return null;
                                }
                            }
                        }

                        Float angle = json.getFloat("Angle");
                        if (angle == null) {
                            LOG.debug("Initialize angle is null");
                            return null;
                        }
                        initialize.angle = angle;

                        return initialize;
                    }

                    /**
                     * Setters change the object in place. Because getInitializes returns the
                     * parsed array directly, changes are visible to every holder of this template.
                     */
                    public void setAxis(@Source.Axis int axis) {
                        this.axis = axis;
                    }

                    public void setAngle(float angle) {
                        this.angle = angle;
                    }

                    @Source.Axis
                    public int getAxis() {
                        return axis;
                    }

                    public float getAngle() {
                        return angle;
                    }
                }

                /**
                 * One timed rotation step of a camera source. Offset and duration are kept in
                 * seconds.
                 */
                public static final class Rotate {
                    private int axis;
                    private float offset;
                    private float angle;
                    private float duration;

                    private static Rotate parse(JSONObject json) {
                        Rotate rotate = new Rotate();

                        String axis = json.getString("Axis");
                        if (TextUtils.isEmpty(axis)) {
                            LOG.debug("Rotate axis is empty");
                            return null;
                        } else {
                            //noinspection SwitchIntDef
                            switch (axis) {
                                case "PITCH": {
                                    rotate.axis = Source.AXIS_PITCH;
                                    break;
                                }
                                case "ROLL": {
                                    rotate.axis = Source.AXIS_ROLL;
                                    break;
                                }
                                case "YAW": {
                                    rotate.axis = Source.AXIS_YAW;
                                    break;
                                }
                                default: {
                                    LOG.debug("Rotate axis unknown");
                                    return null;
                                }
                            }
                        }

                        Integer offset = json.getInteger("Offset");
                        // Offset is optional and defaults to 0. When given it is converted from
                        // milliseconds, so 500 becomes 0.5f.
                        rotate.offset = (offset == null) ? 0f : (offset / 1000f);

                        Float angle = json.getFloat("Angle");
                        if (angle == null) {
                            LOG.debug("Rotate angle is null");
                            return null;
                        }
                        rotate.angle = angle;

                        Integer duration = json.getInteger("Duration");
                        if (duration == null) {
                            LOG.debug("Rotate duration is null");
                            return null;
                        }
                        // Duration is required, unlike offset: 1500 becomes 1.5f.
                        rotate.duration = duration / 1000f;

                        return rotate;
                    }

                    @Source.Axis
                    public int getAxis() {
                        return axis;
                    }

                    public float getOffset() {
                        return offset;
                    }

                    public float getAngle() {
                        return angle;
                    }

                    public float getDuration() {
                        return duration;
                    }

                    /**
                     * As with Initialize, these setters change the array returned by getRotates
                     * when no custom actions apply.
                     */
                    public void setAxis(@Source.Axis int axis) {
                        this.axis = axis;
                    }

                    public void setOffset(float offset) {
                        this.offset = offset;
                    }

                    public void setAngle(float angle) {
                        this.angle = angle;
                    }

                    public void setDuration(float duration) {
                        this.duration = duration;
                    }
                }
            }

            /**
             * Optional editing settings for a video: where they apply, plus an optional filter and
             * audio track.
             */
            public static final class Edit {
                public static final int USED_RANGE_SAVE = 1;
                public static final int USED_RANGE_PREVIEW = 2;
                public static final int USED_RANGE_SAVE_AND_PREVIEW = 3;

                /**
                 * Default used when UsedRange is absent from the JSON.
                 */
                private int usedRange = USED_RANGE_SAVE;
                private Filter filter;
                private Audio audio;

                private static Edit parse(JSONObject json, String root) {
                    Edit edit = new Edit();

                    String usedRange = json.getString("UsedRange");
                    // Only a missing key keeps the default. Any present value other than the three
                    // names, including an empty string, rejects the edit.
                    if (usedRange != null) {
                        //noinspection SwitchIntDef
                        switch (usedRange) {
                            case "SAVE": {
                                edit.usedRange = USED_RANGE_SAVE;
                                break;
                            }
                            case "PREVIEW": {
                                edit.usedRange = USED_RANGE_PREVIEW;
                                break;
                            }
                            case "SAVE_AND_PREVIEW": {
                                edit.usedRange = USED_RANGE_SAVE_AND_PREVIEW;
                                break;
                            }
                            default: {
                                LOG.debug("Edit used range unknown");
                                return null;
                            }
                        }
                    }

                    // As with the video's parts, a filter or audio object that is present but
                    // invalid rejects the whole edit.
                    JSONObject filter = json.getJSONObject("Filter");
                    if (filter != null) {
                        edit.filter = Filter.parse(filter, root);
                        if (edit.filter == null) {
                            return null;
                        }
                    }

                    JSONObject audio = json.getJSONObject("Audio");
                    if (audio != null) {
                        edit.audio = Audio.parse(audio, root);
                        if (edit.audio == null) {
                            return null;
                        }
                    }

                    return edit;
                }

                private Edit() {
                }

                @Retention(RetentionPolicy.SOURCE)
                public @interface UsedRange {
                }

                @Edit.UsedRange
                public int getUsedRange() {
                    return usedRange;
                }

                public Filter getFilter() {
                    return filter;
                }

                public Audio getAudio() {
                    return audio;
                }

                /**
                 * Refers to a filter by the name given in the JSON. The name is stored as written
                 * and is not resolved against the template folder.
                 */
                public static final class Filter {
                    private String name;

                    private static Filter parse(JSONObject json, String root) {
                        Filter filter = new Filter();

                        filter.name = json.getString("Name");
                        if (TextUtils.isEmpty(filter.name)) {
                            LOG.debug("Filter name is empty");
                            return null;
                        }

                        return filter;
                    }

                    private Filter() {
                    }

                    public String getName() {
                        return name;
                    }
                }

                /**
                 * Soundtrack for the edit, given as a file in the template folder.
                 */
                public static final class Audio {
                    private String file;

                    private static Audio parse(JSONObject json, String root) {
                        Audio audio = new Audio();

                        audio.file = json.getString("File");
                        if (TextUtils.isEmpty(audio.file)) {
                            LOG.debug("Audio file is empty");
                            return null;
                        } else {
                            // Resolved like the cover file: "music.mp3" becomes
                            // "Templates/Travel/music.mp3".
                            audio.file = new File(root, audio.file).getPath();
                        }

                        return audio;
                    }

                    private Audio() {
                    }

                    public String getFile() {
                        return file;
                    }
                }
            }
        }
    }
}
