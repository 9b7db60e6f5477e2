/*
 * Loads video templates bundled as app assets and publishes them to observers through a single
 * shared service instance. Moving to the loading state reads a numbered text table for the current
 * language, then parses a Template.json from each entry under Templates into an Item tree, stores
 * the resulting array and returns to idle, all within the same call. Stopping returns to idle and
 * clears the items. State and items sit in volatile fields, and each change to either one is
 * pushed to subscribers through asynchronous callbacks, while a new subscriber is sent the current
 * pair on its own handler. Parsing is all-or-nothing for each template: a missing required field,
 * an unknown type string or any exception drops that template.
 */
package com.briritor.gh4.story;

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
import com.briritor.gh4.configure.Configure;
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

public final class TemplateManager extends Service<TemplateManager, TemplateManager.Observer> implements Manager {
    // Log utils.
    private static final Logger LOG = LoggerFactory.getLogger(TemplateManager.class);

    // Static constants.
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOADING = 2;

    // Static variables.
    private static final TemplateManager INSTANCE = new TemplateManager("TemplateManager");

    // Instance variables.
    private volatile int state;
    /**
     * Null until a load succeeds and again after stop. The field is only ever replaced with a
     * whole array, never edited in place, so readers can copy it without locking.
     */
    private volatile Item[] items;

    private TemplateManager(String name) {
        super(name);

        // Starting at idle matters because setState ignores a repeat of the current value, so the
        // first change to loading in doStart does fire.
        state = STATE_IDLE;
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

    @Override
    protected void onDidSubscribe(Handler handler, final Observer observer) {
        super.onDidSubscribe(handler, observer);

        // Both fields are read on the subscribing thread so the posted callback reports one
        // consistent pair even if a load changes them before it runs. The clone is shallow, so the
        // Item objects are shared.
        final int state = this.state;
        final Item[] items = this.items == null ? null : this.items.clone();

        HandlerUtil.asyncOnHandlerThread(handler, new Runnable() {
            @Override
            public void run() {
                // The new subscriber receives state first, then items, both on its own handler.
                observer.onStateChanged(TemplateManager.this, state);
                observer.onItemsChanged(TemplateManager.this, items);
            }
        });
    }

    @Override
    protected void doStart() {
        super.doStart();

        // Setting loading runs onStateLoading inline, so the whole asset load happens inside
        // doStart on the calling thread, and the state is back to idle before this returns.
        setState(STATE_LOADING);
    }

    @Override
    protected void doStop() {
        // Idle is set before the items are cleared, so observers are told idle first and then
        // given null items, and super.doStop runs after both notification calls.
        setState(STATE_IDLE);
        setItems(null);
        super.doStop();
    }

    private SparseArray<String> loadTexts(AssetManager assetManager, String folder) {
        // Only a Chinese locale selects zh.txt, and every other language falls back to English.
        // For example, a language of "zh" reads Templates/Languages/zh.txt, while "fr" reads
        // Templates/Languages/en.txt.
        final String language = LanguageUtil.getCurrentLanguage().getLocale().getLanguage().toLowerCase();
        final String file = String.format("%s/Languages/%s.txt", folder, "zh".equals(language) ? "zh" : "en");

        final Properties properties = new Properties();

        // Any open or read failure is logged and yields null, which onStateLoading treats the same
        // as an empty table.
        try (InputStreamReader reader = new InputStreamReader(assetManager.open(file), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        catch (Exception ex) {
            LOG.debug("Load texts exception", ex);
            return null;
        }

        final SparseArray<String> texts = new SparseArray<>();

        // Every key must be a decimal integer because templates look names up by number.
        // Integer.parseInt throws for any other key, and this loop is outside the try. A line such
        // as 12=Sunset maps index 12 to "Sunset".
        for (Enumeration<?> enumeration = properties.propertyNames(); enumeration.hasMoreElements();) {
            final String key = (String)enumeration.nextElement();
            final String val = properties.getProperty(key);
            texts.put(Integer.parseInt(key), val);
        }

        return texts;
    }

    private Item[] loadItems(AssetManager assetManager, String folder, SparseArray<String> texts) {
        final String[] names;

        try {
            // Lists the direct entries of the Templates folder, and each one is treated as a
            // candidate template folder.
            names = assetManager.list(folder);
        }
        catch (Exception ex) {
            LOG.debug("Load items exception", ex);
            return null;
        }

        final ArrayList<Item> items = new ArrayList<>();

        if (names != null) {
            // Each entry, the Languages folder included, is probed for its own Template.json. An
            // entry that lacks one or fails to parse comes back null from Item.parse and is
            // skipped, so one bad template does not stop the others.
            for (String name : names) {
                final String file = String.format("%s/%s/Template.json", folder, name);
                Item item = Item.parse(file, texts);

                if (item != null) {
                    items.add(item);
                }
            }
        }

        // An empty listing gives an empty array rather than null, and the caller treats both the
        // same way.
        return items.toArray(new Item[]{});
    }

    private void onStateIdle() {
        // NOP
    }

    /**
     * Runs synchronously from setState when loading begins. Every exit clears or sets the items
     * and then returns to idle, so observers end up with idle plus either the new array or null.
     */
    private void onStateLoading() {
        final AssetManager assetManager = ContextUtil.getContext().getAssets();
        final String folder = "Templates";
        final SparseArray<String> texts = loadTexts(assetManager, folder);

        if (texts == null || texts.size() == 0) {
            LOG.debug("Fault texts is empty");
            setItems(null);
            setState(STATE_IDLE);
            return;
        }

        final Item[] items = loadItems(assetManager, folder, texts);

        if (items == null || items.length == 0) {
            LOG.debug("Fault texts is empty");
            setItems(null);
            setState(STATE_IDLE);
            return;
        }

        // Items are stored before the state returns to idle, so an observer reacting to idle can
        // already read the new array through getItems.
        setItems(items);
        setState(STATE_IDLE);
    }

    private void notifyObserversWithState() {
        // Captured now because loading switches straight to idle before the asynchronous callbacks
        // may run, so each notification carries the value it was raised for.
        final int state = this.state;

        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onStateChanged(TemplateManager.this, state);
            }
        });
    }

    private void setState(int state) {
        // A repeated value is ignored, so neither the notification nor the state handler runs
        // twice for the same state.
        if (this.state == state) {
            return;
        }

        this.state = state;
        LOG.debug("TemplateManager state changed, state = {}", state);

        // Observers are notified before the handler runs. For loading, the handler calls
        // setState(STATE_IDLE) itself, so the loading notification is issued before the idle one.
        notifyObserversWithState();

        switch (state) {
            case STATE_IDLE:
                onStateIdle();
                break;
            case STATE_LOADING:
                onStateLoading();
                break;
        }
    }

    private void setItems(final Item[] items) {
        // This is a reference comparison. Clearing an already-null field does nothing, but a
        // freshly loaded array always notifies, even when its contents match the old one.
        if (this.items == items) {
            return;
        }

        this.items = items;

        asyncForeachObservers(new Observable.ForeachCallback<Observer>() {
            @Override
            public void call(Observer observer) {
                observer.onItemsChanged(TemplateManager.this, items);
            }
        });
    }

    public int getState() {
        return state;
    }

    public Item[] getItems() {
        // Returns a shallow copy, so callers can change their own array without touching the
        // shared one, but the Item objects are the same instances.
        return items == null ? null : items.clone();
    }

    /**
     * State is one of the STATE_ constants, and items may be null when nothing is loaded.
     */
    public interface Observer extends Service.Observer<TemplateManager> {
        void onStateChanged(TemplateManager manager, int state);
        void onItemsChanged(TemplateManager manager, Item[] items);
    }

    /**
     * Empty defaults let a subscriber override only the callback it needs.
     */
    public abstract static class ObserverAdapter extends Service.ObserverAdapter<TemplateManager> implements Observer {
        @Override
        public void onStateChanged(TemplateManager manager, int state) {
            // NOP
        }

        @Override
        public void onItemsChanged(TemplateManager manager, Item[] items) {
            // NOP
        }
    }

    /**
     * A source-retained marker with no members, which carries nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        // NOP
    }

    /**
     * One template parsed from a Template.json. It holds a localized name, a theme string, a
     * version pair, the root Video tree and a flattened list of its camera fragments. parse
     * returns either a fully populated Item or null.
     */
    public static final class Item {
        // Log utils.
        private static final Logger LOG = LoggerFactory.getLogger(Item.class);

        // Instance variables.
        private String name;
        private String theme;

        private Version version;

        private Video video;

        /**
         * Camera sources of the video tree in depth-first order. This stays null when the tree has
         * no camera source.
         */
        private ArrayList<Video> fragments;
        /**
         * Sum of the camera fragment durations, in seconds.
         */
        private float fragmentsTotalDuration;

        public static Item parse(String file, SparseArray<String> texts) {
            try {
                // Asset paths inside the template resolve against the JSON file's folder. For
                // Templates/Beach/Template.json, that folder is Templates/Beach.
                final String folder = new File(file).getParentFile().getPath();
                final JSONObject json = FastJSONUtil.asset(file);
                final Item item = new Item();

                // Name holds an integer index into the language table rather than text. An index
                // missing from the table gives null and rejects the item.
                final Integer nameIndex = json.getInteger("Name");

                if (nameIndex == null) {
                    LOG.debug("Item name is null");
                    return null;
                }

                item.name = texts.get(nameIndex);

                // A blank translation rejects the item just like a missing index.
                if (TextUtils.isEmpty(item.name)) {
                    LOG.debug("Item name is empty");
                    return null;
                }

                item.theme = json.getString("Theme");

                if (TextUtils.isEmpty(item.theme)) {
                    LOG.debug("Item theme is empty");
                    return null;
                }

                // A missing Version or Video object, or one that fails to parse, rejects the item.
                final JSONObject jsonVersion = json.getJSONObject("Version");

                if (jsonVersion == null) {
                    return null;
                }

                item.version = Version.parse(jsonVersion);

                if (item.version == null) {
                    return null;
                }

                final JSONObject jsonVideo = json.getJSONObject("Video");

                if (jsonVideo == null) {
                    return null;
                }

                item.video = Video.parse(jsonVideo, folder);

                if (item.video == null) {
                    return null;
                }

                // Runs only after the whole tree has parsed, so a rejected item never leaves
                // partial fragments behind.
                initFragments(item, item.video);

                return item;
            }
            catch (Exception ex) {
                // Any exception is logged and turned into null, including one from a malformed
                // value or from Integer.parseInt on an oversized version number.
                LOG.debug("Item parse exception", ex);
                return null;
            }
        }

        /**
         * Walks the Video tree depth-first and appends each camera source to fragments, stamping
         * it with the item name and its list position, which Source uses as the key for custom
         * action lookups. Example: slices of [camera 3000 ms, resource, slices of [camera 2000
         * ms]] give fragments with indices 0 and 1 and a total of 5.0 s.
         */
        private static void initFragments(Item item, Video video) {
            switch (video.source.type) {
                // Resource sources are not fragments, so they keep a null name and index 0.
                case Video.Source.TYPE_RESOURCE:
                    break;
                case Video.Source.TYPE_CAMERA:
                    if (item.fragments == null) {
                        item.fragments = new ArrayList<>();
                    }

                    // The list size before adding equals the new fragment's index in the list.
                    video.source.index = item.fragments.size();
                    video.source.name = item.name;

                    item.fragments.add(video);
                    // Seconds accumulate as a float, since each duration was already converted
                    // from milliseconds.
                    item.fragmentsTotalDuration += video.source.duration;
                    break;
                case Video.Source.TYPE_SLICES:
                    for (Video slice : video.source.slices) {
                        initFragments(item, slice);
                    }
                    break;
            }
        }

        public String getName() {
            return name;
        }

        public String getTheme() {
            return theme;
        }

        public Version getVersion() {
            return version;
        }

        public Video getVideo() {
            return video;
        }

        public Video[] getFragments() {
            // Never null: an item without camera sources yields an empty array, and each call
            // builds a new array.
            return fragments == null ? new Video[] { } : fragments.toArray(new Video[] { });
        }

        public int getFragmentPosition(Video fragment) {
            // Video does not override equals, so this matches only the exact instance, as taken
            // from the tree or from getFragments. Anything else gives -1.
            return fragments == null ? -1 : fragments.indexOf(fragment);
        }

        public float getFragmentsTotalDuration() {
            return fragmentsTotalDuration;
        }

        /**
         * Two dotted version strings, Format and Content, each split into a major, a minor and an
         * optional revision number.
         */
        public static final class Version {
            // Static constants.
            private static final Pattern VALUE_PATTERN = Pattern.compile("^(\\d+)\\.(\\d+)\\.?(\\d*)$");

            // Instance variables.
            private String format;
            private String content;

            private int formatMajor;
            private int formatMinor;
            private int formatRevision;

            private int contentMajor;
            private int contentMinor;
            private int contentRevision;

            private static Version parse(JSONObject json) {
                final Version version = new Version();

                version.format = json.getString("Format");

                if (TextUtils.isEmpty(version.format)) {
                    LOG.debug("Version format is empty");
                    return null;
                }

                // The whole string must be digits, a dot, digits, then an optional dot and
                // optional digits. Greedy matching turns "1.2" into 1.2.0, "1.2.3" into 1.2.3 and
                // "1.23" into 1.23.0, while "v1.2" or "1" fails and rejects the version.
                final Matcher matcher1 = VALUE_PATTERN.matcher(version.format);

                if (matcher1.find()) {
                    version.formatMajor = Integer.parseInt(matcher1.group(1));
                    version.formatMinor = Integer.parseInt(matcher1.group(2));
                    // The revision part is optional.
                    version.formatRevision = TextUtils.isEmpty(matcher1.group(3)) ? 0 : Integer.parseInt(matcher1.group(3));
                }
                else {
                    LOG.debug("Version format invalid");
                    return null;
                }

                // Content follows the same rules as Format, and both must be valid for a Version
                // to be returned.
                version.content = json.getString("Content");

                if (TextUtils.isEmpty(version.content)) {
                    LOG.debug("Version content is empty");
                    return null;
                }

                final Matcher matcher2 = VALUE_PATTERN.matcher(version.content);

                if (matcher2.find()) {
                    version.contentMajor = Integer.parseInt(matcher2.group(1));
                    version.contentMinor = Integer.parseInt(matcher2.group(2));
                    version.contentRevision = TextUtils.isEmpty(matcher2.group(3)) ? 0 : Integer.parseInt(matcher2.group(3));
                }
                else {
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
         * A node of a template's video tree: a required Source plus an optional Cover and an
         * optional Edit. Slices sources nest further Video nodes, so the tree can be any depth.
         */
        public static final class Video {
            private Cover cover;
            private Source source;
            private Edit edit;

            private static Video parse(JSONObject json, String folder) {
                final Video video = new Video();

                final JSONObject jsonCover = json.getJSONObject("Cover");

                // Cover and Edit may be absent, but when present a malformed one rejects the whole
                // video rather than being skipped.
                if (jsonCover != null) {
                    video.cover = Cover.parse(jsonCover, folder);

                    if (video.cover == null) {
                        return null;
                    }
                }

                final JSONObject jsonSource = json.getJSONObject("Source");

                if (jsonSource == null) {
                    return null;
                }

                video.source = Source.parse(jsonSource, folder);

                if (video.source == null) {
                    return null;
                }

                final JSONObject jsonEdit = json.getJSONObject("Edit");

                if (jsonEdit != null) {
                    video.edit = Edit.parse(jsonEdit, folder);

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
             * The type and asset path of a cover file. The path is resolved against the template
             * folder during parsing.
             */
            public static final class Cover {
                public static final int TYPE_JPEG = 1;
                public static final int TYPE_MP4 = 2;

                private int type;
                private String file;

                private static Cover parse(JSONObject json, String folder) {
                    final Cover cover = new Cover();
                    final String type = json.getString("Type");

                    if (TextUtils.isEmpty(type)) {
                        LOG.debug("Cover type is empty");
                        return null;
                    }

                    // Type strings are matched exactly and case-sensitively, so "jpeg" is
                    // rejected.
                    switch (type) {
                        case "JPEG":
                            cover.type = TYPE_JPEG;
                            break;
                        case "MP4":
                            cover.type = TYPE_MP4;
                            break;
                        default:
                            LOG.debug("Cover type unknown");
                            return null;
                    }

                    cover.file = json.getString("File");

                    if (TextUtils.isEmpty(cover.file)) {
                        LOG.debug("Cover file is empty");
                        return null;
                    }

                    // Joins the name with the template folder, so cover.jpg in Templates/Beach
                    // becomes Templates/Beach/cover.jpg.
                    cover.file = new File(folder, cover.file).getPath();
                    return cover;
                }

                private Cover() {

                }

                public int getType() {
                    return type;
                }

                public String getFile() {
                    return file;
                }

                @Retention(RetentionPolicy.SOURCE)
                public @interface Type {
                    // NOP
                }
            }

            /**
             * Chosen by Type: a bundled resource file, a timed camera segment with optional
             * initial angles and rotations, or a list of nested slices. Only the fields for its
             * own type are filled, and the others keep their defaults.
             */
            public static final class Source {
                public static final int TYPE_RESOURCE = 1;
                public static final int TYPE_CAMERA = 2;
                public static final int TYPE_SLICES = 3;

                public static final int AXIS_PITCH = 1;
                public static final int AXIS_ROLL = 2;
                public static final int AXIS_YAW = 3;

                private int type;

                private String resource;

                /**
                 * Seconds, parsed from milliseconds, and set only for camera sources.
                 */
                private float duration;

                private Initialize[] initializes;
                private Rotate[] rotates;

                private Video[] slices;

                /**
                 * Set by Item.initFragments for camera sources only. Together with index, this
                 * identifies the fragment to Configure.template.
                 */
                private String name;
                private int index;

                private static Source parse(JSONObject json, String folder) {
                    final Source source = new Source();
                    final String type = json.getString("Type");

                    if (TextUtils.isEmpty(type)) {
                        LOG.debug("Source type is empty");
                        return null;
                    }

                    // Matched exactly and case-sensitively, like every type string in this file,
                    // so an unlisted value such as "camera" rejects the source.
                    switch (type) {
                        case "RESOURCE":
                            source.type = TYPE_RESOURCE;
                            source.resource = json.getString("Resource");

                            if (TextUtils.isEmpty(source.resource)) {
                                LOG.debug("Source resource is empty");
                                return null;
                            }

                            // Resolved against the template folder in the same way as cover and
                            // audio files.
                            source.resource = new File(folder, source.resource).getPath();
                            break;
                        case "CAMERA": {
                            source.type = TYPE_CAMERA;

                            final Integer duration = json.getInteger("Duration");

                            if (duration == null) {
                                LOG.debug("Source duration is null");
                                return null;
                            }

                            // Converts milliseconds to seconds, so 2500 becomes 2.5f.
                            source.duration = duration / 1000f;

                            // Initializes and Rotates are both optional, but one malformed entry
                            // in either array rejects the whole source.
                            final JSONArray jsonInitializes = json.getJSONArray("Initializes");

                            if (jsonInitializes != null) {
                                source.initializes = new Initialize[jsonInitializes.size()];

                                for (int i = 0; i < jsonInitializes.size(); ++i) {
                                    final JSONObject jsonInitialize = jsonInitializes.getJSONObject(i);
                                    source.initializes[i] = Initialize.parse(jsonInitialize);

                                    if (source.initializes[i] == null) {
                                        return null;
                                    }
                                }
                            }

                            final JSONArray jsonRotates = json.getJSONArray("Rotates");

                            if (jsonRotates != null) {
                                source.rotates = new Rotate[jsonRotates.size()];

                                for (int i = 0; i < jsonRotates.size(); ++i) {
                                    final JSONObject jsonRotate = jsonRotates.getJSONObject(i);
                                    source.rotates[i] = Rotate.parse(jsonRotate);

                                    if (source.rotates[i] == null) {
                                        return null;
                                    }
                                }
                            }
                            break;
                        }
                        case "SLICES":
                            source.type = TYPE_SLICES;
                            JSONArray jsonSlices = json.getJSONArray("Slices");

                            // At least one slice is required. Each slice is parsed as a full Video
                            // with the same folder, so slices can contain further slices.
                            if (jsonSlices == null || jsonSlices.isEmpty()) {
                                LOG.debug("Source slices is empty");
                                return null;
                            }

                            source.slices = new Video[jsonSlices.size()];

                            for (int i = 0; i < jsonSlices.size(); ++i) {
                                final JSONObject jsonSlice = jsonSlices.getJSONObject(i);
                                source.slices[i] = Video.parse(jsonSlice, folder);

                                if (source.slices[i] == null) {
                                    return null;
                                }
                            }
                            break;
                        default:
                            LOG.debug("Source type unknown");
                            return null;
                    }

                    return source;
                }

                private Source() {

                }

                public int getType() {
                    return type;
                }

                public String getResource() {
                    return resource;
                }

                public float getDuration() {
                    return duration;
                }

                public Initialize[] getInitializes() {
                    // When Configure.template has custom actions for this fragment's item name and
                    // index, they replace the ones from the JSON. Otherwise the parsed array is
                    // returned, which is null if the JSON had none.
                    if (Configure.template.isUseCustomActions(name, index)) {
                        return Configure.template.getInitializes(name, index);
                    }
                    else {
                        return initializes;
                    }
                }

                public Rotate[] getRotates() {
                    // Uses the same lookup as getInitializes, so custom initial angles and custom
                    // rotations are switched on together for a fragment.
                    if (Configure.template.isUseCustomActions(name, index)) {
                        return Configure.template.getRotates(name, index);
                    }
                    else {
                        return rotates;
                    }
                }

                public Video[] getSlices() {
                    return slices;
                }

                @Retention(RetentionPolicy.SOURCE)
                public @interface Type {
                    // NOP
                }

                @Retention(RetentionPolicy.SOURCE)
                public @interface Axis {
                    // NOP
                }

                /**
                 * A fixed starting angle on one axis. The public constructor and setters let code
                 * outside parse build instances, and such an instance has axis 0, which matches no
                 * AXIS_ constant, until setAxis is called.
                 */
                public static final class Initialize {
                    private int axis;

                    private float angle;

                    private static Initialize parse(JSONObject json) {
                        final Initialize initialize = new Initialize();
                        final String axis = json.getString("Axis");

                        if (TextUtils.isEmpty(axis)) {
                            LOG.debug("Initialize axis is empty");
                            return null;
                        }

                        switch (axis) {
                            case "PITCH":
                                initialize.axis = AXIS_PITCH;
                                break;
                            case "ROLL":
                                initialize.axis = AXIS_ROLL;
                                break;
                            case "YAW":
                                initialize.axis = AXIS_YAW;
                                break;
                            default:
                                LOG.debug("Initialize axis unknown");
                                return null;
                        }

                        // Angle is required and stored as given, with none of the
                        // millisecond-to-second conversion applied to durations.
                        final Float angle = json.getFloat("Angle");

                        if (angle == null) {
                            LOG.debug("Initialize angle is null");
                            return null;
                        }

                        initialize.angle = angle;
                        return initialize;
                    }
                    
                    public Initialize() {
                        // NOP
                    }

                    public void setAxis(int axis) {
                        this.axis = axis;
                    }

                    public void setAngle(float angle) {
                        this.angle = angle;
                    }

                    public int getAxis() {
                        return axis;
                    }

                    public float getAngle() {
                        return angle;
                    }
                }

                /**
                 * An axis, an angle and two times. Offset and duration are stored in seconds and
                 * angle is stored unconverted. Like Initialize, it can also be built through its
                 * public constructor and setters.
                 */
                public static final class Rotate {
                    private int axis;
                    private float offset;

                    private float angle;
                    private float duration;

                    private static Rotate parse(JSONObject json) {
                        final Rotate rotate = new Rotate();
                        final String axis = json.getString("Axis");

                        if (TextUtils.isEmpty(axis)) {
                            LOG.debug("Rotate axis is empty");
                            return null;
                        }

                        switch (axis) {
                            case "PITCH":
                                rotate.axis = AXIS_PITCH;
                                break;
                            case "ROLL":
                                rotate.axis = AXIS_ROLL;
                                break;
                            case "YAW":
                                rotate.axis = AXIS_YAW;
                                break;
                            default:
                                LOG.debug("Rotate axis unknown");
                                return null;
                        }

                        final Integer offset = json.getInteger("Offset");
                        // Offset is optional and defaults to 0. Like Duration it is given in
                        // milliseconds and converted to seconds, so an Offset of 500 with a
                        // Duration of 1500 gives 0.5 and 1.5.
                        rotate.offset = offset == null ? 0 : offset / 1000f;

                        final Float angle = json.getFloat("Angle");

                        if (angle == null) {
                            LOG.debug("Rotate angle is null");
                            return null;
                        }

                        rotate.angle = angle;

                        final Integer duration = json.getInteger("Duration");

                        if (duration == null) {
                            LOG.debug("Rotate duration is null");
                            return null;
                        }

                        rotate.duration = duration / 1000f;
                        return rotate;
                    }

                    public Rotate() {
                        // NOP.
                    }

                    public void setAxis(int axis) {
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
                }
            }

            /**
             * A UsedRange bit set plus an optional Filter and an optional Audio. A malformed part
             * rejects the edit.
             */
            public static final class Edit {
                public static final int USED_RANGE_SAVE = 0x1;
                public static final int USED_RANGE_PREVIEW = 0x2;
                /**
                 * These are bit flags, so SAVE_AND_PREVIEW is 3 and a bit test against either
                 * single flag matches it.
                 */
                public static final int USED_RANGE_SAVE_AND_PREVIEW = USED_RANGE_SAVE | USED_RANGE_PREVIEW;

                private int usedRange;
                private Filter filter;
                private Audio audio;

                private static Edit parse(JSONObject json, String folder) {
                    final Edit edit = new Edit();
                    final String usedRange = json.getString("UsedRange");

                    // A missing UsedRange means SAVE. An unrecognized string rejects the edit, and
                    // with it the video and the item.
                    edit.usedRange = USED_RANGE_SAVE;

                    if (usedRange != null) {
                        switch (usedRange) {
                            case "SAVE":
                                edit.usedRange = USED_RANGE_SAVE;
                                break;
                            case "PREVIEW":
                                edit.usedRange = USED_RANGE_PREVIEW;
                                break;
                            case "SAVE_AND_PREVIEW":
                                edit.usedRange = USED_RANGE_SAVE_AND_PREVIEW;
                                break;
                            default:
                                LOG.debug("Edit used range unknown");
                                return null;
                        }
                    }

                    final JSONObject jsonFilter = json.getJSONObject("Filter");

                    if (jsonFilter != null) {
                        edit.filter = Filter.parse(jsonFilter, folder);

                        if (edit.filter == null) {
                            return null;
                        }
                    }

                    final JSONObject jsonAudio = json.getJSONObject("Audio");

                    if (jsonAudio != null) {
                        edit.audio = Audio.parse(jsonAudio, folder);

                        if (edit.audio == null) {
                            return null;
                        }
                    }

                    return edit;
                }

                private Edit() {

                }

                public int getUsedRange() {
                    return usedRange;
                }

                public Filter getFilter() {
                    return filter;
                }

                public Audio getAudio() {
                    return audio;
                }

                @Retention(RetentionPolicy.SOURCE)
                public @interface UsedRange {
                    // NOP
                }

                public static final class Filter {
                    private String name;

                    private static Filter parse(JSONObject json, String folder) {
                        final Filter filter = new Filter();

                        // The name is kept as written, and unlike the file fields it is not joined
                        // with the template folder.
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

                public static final class Audio {
                    private String file;

                    private static Audio parse(JSONObject json, String folder) {
                        final Audio audio = new Audio();

                        audio.file = json.getString("File");

                        if (TextUtils.isEmpty(audio.file)) {
                            LOG.debug("Audio file is empty");
                            return null;
                        }

                        // Resolved against the template folder, like cover and resource files, so
                        // the stored path is ready to open as an asset.
                        audio.file = new File(folder, audio.file).getPath();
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
