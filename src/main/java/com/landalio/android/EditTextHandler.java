/*
 * Registers every EditText under a root view, and under later windows that belong to the same
 * context, so that each gets an EditTextMonitor and a wrapping focus listener. The constructor
 * walks the root tree, installs itself as hierarchy listener on each ViewGroup unless the config
 * turns that off, and hooks matching window callbacks. Later child additions are scanned again,
 * and removals or detached windows unregister fields and restore their old focus listeners. Field
 * names and the masked or normal classification come from an optional callback, configured
 * resource-name lists, tags or descriptions and the input type. Static guard counters are
 * rewritten in many methods, but no value returned here depends on them.
 */
package com.landalio.android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.landalio.LandaLioConfig;
import com.landalio.CounterRegistry;
import com.landalio.DataCollector;
import com.landalio.EditTextMonitor;
import com.landalio.SessionTracker;
import com.landalio.FieldTextWatcher;
import com.landalio.KeyProvider;
import com.landalio.MaskProvider;
import com.landalio.SaltProvider;
import com.landalio.SeedProvider;
import com.landalio.StringDecoder;
import com.landalio.AutofillLogger;
import com.landalio.WindowCallbackWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Set as the hierarchy listener of each ViewGroup that addAll visits, so it hears both child
 * additions and child removals under the tracked trees.
 */
public class EditTextHandler implements ViewGroup.OnHierarchyChangeListener {

    // Guard counters that are only read and rewritten by the checks below
    public static int guardA = 1;
    /**
     * Only the static initializer assigns guardD (to 2). While guardA stays 1, each guard test
     * reduces to the parity of a product of two consecutive integers, which is even, so it yields
     * 0.
     */
    public static int guardD;
    public static int guardB;
    public static int checkValue;

    private static final String staticText;

    /**
     * Maps each registered EditText to its monitor. add uses it to tell a field registered here
     * from one that merely carries the same listener type, and every removal path deletes the
     * entry only after detaching the monitor.
     */
    private final SyncedWeakHashMap<EditText, EditTextMonitor> fieldMap = new SyncedWeakHashMap<>();
    private Context context;
    private SessionTracker eventSink;
    private View rootView;
    private CounterRegistry monitorSession;
    private LandaLioConfig fieldConfig;
    /**
     * Inverse of the config's listenHierarchyChanges flag. When true, addAll installs no hierarchy
     * listener, so views added or removed later are not noticed automatically.
     */
    private boolean hierarchyListenDisabled;
    /**
     * Used in log messages, and in wrapWindowCallbacks it is matched against a view's toString
     * when no Activity can be found for that view's window.
     */
    private String contextName;

    static {
        guardB = 68;
        guardD = 2;
        char c = (char) (SeedProvider.getSeed() ^ 0x23b5f5c5);
        int guard = guardB;
        // With guardA 1, guardB 68 and guardD 2, the test is (1 + 68) * 68 % 2 = 4692 % 2 = 0,
        // which equals checkValue's default 0, so this branch is skipped at class load.
        if ((guardA + guard) * guard % guardD != checkValue) {
            guardB = constantSeventyOne();
            checkValue = 83;
        }
        staticText = StringDecoder.decodeLong("", c,
                (char) (SeedProvider.getSeed() ^ 0x23b5f5c2), (char) (SeedProvider.getSeed() ^ 0x23b5f5eb));
    }

    /**
     * All five arguments are stored before any scanning, because add, addAll and
     * wrapWindowCallbacks read the config, the monitor session and the root view straight away.
     */
    public EditTextHandler(Context context, SessionTracker eventSink,
                           View rootView,
                           CounterRegistry monitorSession, LandaLioConfig fieldConfig) {
        this.context = context;
        this.eventSink = eventSink;
        this.rootView = rootView;
        this.monitorSession = monitorSession;
        this.fieldConfig = fieldConfig;
        this.hierarchyListenDisabled = !fieldConfig.listenHierarchyChanges();

        this.contextName = context.getClass().getSimpleName();
        // The root tree is registered first. wrapWindowCallbacks then looks only at windows listed
        // after this root view and registers their fields in the same way.
        this.addAll(rootView);

        wrapWindowCallbacks();
        DataCollector.addViewListener(0, 0, -1, -1, rootView);
    }


    /**
     * Handles three cases. A field that already has a BehavioFocusChangeListener is only logged if
     * this handler owns it. A field the config ignores is only logged. Any other field gets a
     * monitor, a wrapped focus listener and a map entry. Because of the first check, repeated
     * scans of the same tree do not wrap a listener twice.
     */
    public void add(EditText editText) {
        String tag;
        String message;
        LogBridge.d(StringDecoder.decodeLong("",
                (char) (MaskProvider.getMask() ^ 0x5877253c),
                (char) (SeedProvider.getSeed() ^ 0x23b5f58b), (char) (SaltProvider.getSalt() ^ 0xfff24a32)),
                StringDecoder.decodeShort("", (char) (SaltProvider.getSalt() ^ 0xfff24a4e),
                (char) (SaltProvider.getSalt() ^ 0xfff24a36)) + this.contextName
                + StringDecoder.decodeLong("",
                (char) (KeyProvider.getKey() ^ 0x40fbcdab),
                (char) (MaskProvider.getMask() ^ 0x5877257f),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5ed)) + editText);
        // The wrapping listener marks a field as registered, and that is what prevents double
        // registration when addAll revisits the same views.
        if (editText.getOnFocusChangeListener() instanceof BehavioFocusChangeListener) {
            EditTextMonitor ref = fieldMap.get(editText);
            if (ref != null) {
                tag = StringDecoder.decodeShort("",
                        (char) (MaskProvider.getMask() ^ 0x58772596),
                        (char) (SeedProvider.getSeed() ^ 0x23b5f5e8));
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f522),
                        (char) (0x58772596 ^ MaskProvider.getMask()), (char) (SaltProvider.getSalt() ^ 0xfff24a33)));
                sb.append(this.contextName);
                int key = SeedProvider.getSeed() ^ 0x23b5f5a2;
                // (71 + 1) * 71 % 2 = 0 equals checkValue's default, so checkValue keeps its
                // value.
                if ((constantSeventyOne() + guardA) * constantSeventyOne() % guardD != checkValue) {
                    checkValue = 84;
                }
                sb.append(StringDecoder.decodeLong("",
                        (char) key, (char) (SaltProvider.getSalt() ^ 0xfff24ac6),
                        (char) (0x40fbcd5a ^ KeyProvider.getKey())));
                sb.append(ref.getFieldName());
                message = sb.toString();
                LogBridge.i(tag, message);
            } else {
                // The listener type is present but this handler has no entry for the field, so the
                // method returns without logging or changing anything.
                return;
            }
        } else if (isIgnoredField(editText)) {
            tag = StringDecoder.decodeShort("",
                    (char) (MaskProvider.getMask() ^ 0x58772550),
                    (char) (0x40fbcd5a ^ KeyProvider.getKey()));
            message = StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f533),
                    (char) (0xfff24a32 ^ SaltProvider.getSalt())) + this.contextName
                    + StringDecoder.decodeShort("",
                    (char) (SeedProvider.getSeed() ^ 0x23b5f54d),
                    (char) (MaskProvider.getMask() ^ 0x5877259d)) + buildFieldName(editText);
            LogBridge.i(tag, message);
        } else {
            // The name is built once here and reused for both the log line and the new monitor, so
            // the two always agree.
            String buildFieldName = buildFieldName(editText);
            LogBridge.i(StringDecoder.decodeLong("",
                    (char) (SeedProvider.getSeed() ^ 0x23b5f56d),
                    (char) (SeedProvider.getSeed() ^ 0x23b5f509),
                    (char) (0x40fbcd5a ^ KeyProvider.getKey())),
                    StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5c0),
                    (char) (KeyProvider.getKey() ^ 0x40fbcd5f)) + this.contextName
                    + StringDecoder.decodeShort("",
                    (char) (KeyProvider.getKey() ^ 0x40fbcda2),
                    (char) (KeyProvider.getKey() ^ 0x40fbcd58)) + buildFieldName);
            // The type string handed to the monitor is one of two fixed values, picked by
            // isMaskedField. scheduleFieldSync may replace it later.
            EditTextMonitor create = EditTextMonitor.create(this.context, editText,
                    isMaskedField(editText)
                    ? StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f5be),
                    (char) (KeyProvider.getKey() ^ 0x40fbcd5d))
                    : StringDecoder.decodeLong("", (char) (SaltProvider.getSalt() ^ 0xfff24ad5),
                    (char) (SeedProvider.getSeed() ^ 0x23b5f58f),
                    (char) (MaskProvider.getMask() ^ 0x5877259c)));
            // If create returns null, the field is left untouched: no listener is wrapped and no
            // map entry is made.
            if (create != null) {
                create.setFieldName(buildFieldName);
                create.setRegistered();
                // The previous listener is handed to the wrapper so that it keeps working, and
                // detachField later puts it back through getWrappedListener.
                editText.setOnFocusChangeListener(new BehavioFocusChangeListener(this.monitorSession, create,
                        editText.getOnFocusChangeListener()));
                // A field that already has focus will not raise a focus-change event for that
                // focus, so a gain with -1 and an empty Rect is sent to the monitor by hand.
                if (editText.hasFocus()) {
                    LogBridge.v(StringDecoder.decodeShort("",
                            (char) (SeedProvider.getSeed() ^ 0x23b5f514),
                            (char) (MaskProvider.getMask() ^ 0x5877259a)),
                            StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcd3e),
                            (char) (MaskProvider.getMask() ^ 0x5877259b)) + this.contextName
                            + StringDecoder.decodeShort("",
                            (char) (MaskProvider.getMask() ^ 0x587725aa),
                            (char) (0xfff24a36 ^ SaltProvider.getSalt())) + buildFieldName);
                    create.onFocusChanged(true, -1, new Rect());
                }
                // The entry is stored only after the listener is wrapped. A later add call
                // therefore finds both the listener and the entry, and takes the logging-only
                // path.
                this.fieldMap.put(editText, create);
                // Only when a field callback exists is a delayed re-read of name and type
                // scheduled. Both branches then return.
                if (this.fieldConfig.getFieldCallback() != null) {
                    scheduleFieldSync(editText);
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Every visited ViewGroup gets this handler as its hierarchy listener, replacing whatever
     * listener it had, since a ViewGroup holds one. Every EditText found goes through add,
     * including the passed view itself if it is one.
     */
    public void addAll(View view) {
        int guard = guardB;
        if (guard * (guardA + guard) % guardD != 0) {
            guardB = constantSeventyOne();
            checkValue = constantSeventyOne();
        }
        for (View findView : collectViews(view)) {
            if ((findView instanceof ViewGroup) && !this.hierarchyListenDisabled) {
                ((ViewGroup) findView).setOnHierarchyChangeListener(this);
            }
            if (findView instanceof EditText) {
                add((EditText) findView);
            }
        }
    }

    // Breadth-first list of the view and all its descendants
    private List<View> collectViews(View view) {
        // The LinkedList works as a FIFO queue, so parents come before their children. For
        // example, a root with an EditText A and a group B that holds C gives the list [root, A,
        // B, C]. A view with no children gives a one-item list.
        List<View> arrayList = new ArrayList<>();
        if ((guardB + constantOne()) * guardB % constantTwo() != checkValue) {
            guardB = constantSeventyOne();
            checkValue = 76;
        }
        LinkedList<View> linkedList = new LinkedList<>();
        linkedList.add(view);
        while (!linkedList.isEmpty()) {
            View remove = linkedList.remove();
            arrayList.add(remove);
            if (remove instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) remove;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    linkedList.add(viewGroup.getChildAt(i));
                }
            }
        }
        return arrayList;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        String tag = StringDecoder.decodeShort("",
                (char) (SaltProvider.getSalt() ^ 0xfff24ac6), (char) (KeyProvider.getKey() ^ 0x40fbcd5e));
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeShort("", (char) (SaltProvider.getSalt() ^ 0xfff24a1a),
                (char) (MaskProvider.getMask() ^ 0x58772599))).append(this.contextName)
                .append(StringDecoder.decodeShort("",
                (char) (SeedProvider.getSeed() ^ 0x23b5f580), (char) (KeyProvider.getKey() ^ 0x40fbcd5c)));
        int guard = guardB;
        if (guard * (guardA + guard) % guardD != 0) {
            guardB = constantSeventyOne();
            checkValue = 53;
        }
        LogBridge.v(tag, builder.append(child.toString()).toString());
        addAll(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        String tag = StringDecoder.decodeLong("",
                (char) (SeedProvider.getSeed() ^ 0x23b5f527), (char) (KeyProvider.getKey() ^ 0x40fbcd08),
                (char) (MaskProvider.getMask() ^ 0x5877259c));
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x5877253f),
                (char) (SaltProvider.getSalt() ^ 0xfff24a35))).append(this.contextName);
        String separator = StringDecoder.decodeShort("",
                (char) (MaskProvider.getMask() ^ 0x58772519),
                (char) (MaskProvider.getMask() ^ 0x58772595));
        int guard = guardB;
        if ((guardA + guard) * guard % guardD != checkValue) {
            guardB = 26;
            checkValue = 41;
        }
        LogBridge.v(tag, builder.append(separator).append(child.toString()).toString());
        for (View findView : collectViews(child)) {
            if (findView instanceof EditText) {
                EditText editText = (EditText) findView;
                // unregisterField looks the monitor up in fieldMap, so it must run before the
                // entry is removed on the next line.
                unregisterField(editText);
                this.fieldMap.remove(editText);
                DataCollector.removeViewListener(editText);
            }
        }
    }

    /**
     * Pushes the new focus state to every registered monitor. On loss it searches again for new
     * windows; on gain it drops fields whose views have left their window.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        for (EditText editText : this.fieldMap.keySet()) {
            if (editText == null) {
                continue;
            }
            EditTextMonitor ref = this.fieldMap.get(editText);
            if (ref != null) {
                ref.setFocused(hasFocus);
            }
        }
        if (!hasFocus) {
            // Losing window focus is when windows opened over the root view, such as dialogs, are
            // hooked. Calling wrapWindowCallbacks again here is harmless, because add skips fields
            // it already owns and the window callback is not wrapped twice.
            wrapWindowCallbacks();
            return;
        }
        // Forget fields that are no longer attached to a window
        List<EditText> linkedList = new LinkedList<>();
        Iterator<EditText> iterator = this.fieldMap.keySet().iterator();
        while (iterator.hasNext()) {
            EditText editText3 = iterator.next();
            // A null window token means the view is not attached to any window at the moment.
            if (editText3.getWindowToken() == null) {
                linkedList.add(editText3);
            }
        }
        for (EditText editText4 : linkedList) {
            unregisterField(editText4);
            int guard = guardB;
            if (guard * (guardA + guard) % guardD != 0) {
                guardB = 51;
                checkValue = constantSeventyOne();
            }
            this.fieldMap.remove(editText4);
        }
    }

    /**
     * Unlike unregisterField, this passes true, so each field's text watcher is also cleared. The
     * map is cleared once after the loop, not inside it, so the loop runs over an unchanged key
     * set.
     */
    public void removeAll() {
        for (EditText editText : this.fieldMap.keySet()) {
            int guard = guardB;
            if ((guardA + guard) * guard % guardD != checkValue) {
                guardB = 11;
                checkValue = 93;
            }
            if (editText == null) {
                continue;
            }
            EditTextMonitor ref = this.fieldMap.get(editText);
            if (ref != null) {
                detachField(ref, true);
            }
        }
        this.fieldMap.clear();
    }

    /**
     * Detaches without clearing the text watcher and leaves the map entry in place. Every caller
     * removes the entry afterwards itself.
     */
    private void unregisterField(EditText editText) {
        EditTextMonitor ref = this.fieldMap.get(editText);
        if (ref != null) {
            char c = (char) (SaltProvider.getSalt() ^ 0xfff24a74);
            char c1 = (char) (SaltProvider.getSalt() ^ 0xfff24af2);
            char c2 = (char) (SaltProvider.getSalt() ^ 0xfff24a36);
            int guard = guardB;
            if (guard * (guardA + guard) % constantTwo() != 0) {
                guardB = constantSeventyOne();
                checkValue = 76;
            }
            LogBridge.v(StringDecoder.decodeLong("", c, c1, c2),
                    StringDecoder.decodeShort("", (char) (KeyProvider.getKey() ^ 0x40fbcdee),
                    (char) (SaltProvider.getSalt() ^ 0xfff24a30)) + this.contextName
                    + StringDecoder.decodeLong("",
                    (char) (KeyProvider.getKey() ^ 0x40fbcd32), (char) (SaltProvider.getSalt() ^ 0xfff24ab7),
                    (char) (SaltProvider.getSalt() ^ 0xfff24a37)) + ref.getFieldName());
            detachField(ref, false);
        }
    }

    /**
     * The delayed Runnable in scheduleFieldSync reads the map through this accessor. The raw
     * return type is why the Runnable casts each value it reads to EditTextMonitor.
     */
    public static SyncedWeakHashMap getFieldMap(EditTextHandler handler) {
        SyncedWeakHashMap<EditText, EditTextMonitor> fieldMap = handler.fieldMap;
        int guard = guardB;
        if ((guardA + guard) * guard % guardD != checkValue) {
            guardB = constantSeventyOne();
            checkValue = constantSeventyOne();
        }
        return fieldMap;
    }

    public static String getContextName(EditTextHandler handler) {
        String contextName = handler.contextName;
        int guard = guardB;
        if ((guardA + guard) * guard % guardD != checkValue) {
            guardB = constantSeventyOne();
            checkValue = 82;
        }
        return contextName;
    }

    /**
     * Gives the delayed Runnable the config, so it can ask the field callback again when it runs.
     */
    public static LandaLioConfig getConfig(EditTextHandler handler) {
        if ((constantSeventyOne() + guardA) * constantSeventyOne() % constantTwo() != checkValue) {
            guardB = constantSeventyOne();
            checkValue = constantSeventyOne();
        }
        return handler.fieldConfig;
    }

    /**
     * Stops the monitor, optionally clears its text watcher, and then undoes the listener
     * wrapping. The old listener is put back only while the field still carries a
     * BehavioFocusChangeListener. If other code has set a different listener since, that listener
     * is left in place.
     */
    private void detachField(EditTextMonitor editTextMonitor, boolean clearWatcher) {
        String tag = StringDecoder.decodeShort("",
                (char) (SaltProvider.getSalt() ^ 0xfff24a75), (char) (MaskProvider.getMask() ^ 0x58772599));
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decodeShort("", (char) (MaskProvider.getMask() ^ 0x5877255c),
                (char) (KeyProvider.getKey() ^ 0x40fbcd5a))).append(this.contextName)
                .append(StringDecoder.decodeLong("",
                (char) (SaltProvider.getSalt() ^ 0xfff24a6c), (char) (SaltProvider.getSalt() ^ 0xfff24ae2),
                (char) (KeyProvider.getKey() ^ 0x40fbcd5d)));
        int guard = guardB;
        if (guard * (guardA + guard) % guardD != 0) {
            guardB = constantSeventyOne();
            checkValue = 95;
        }
        LogBridge.i(tag, builder.append(editTextMonitor.getFieldName()).toString());
        editTextMonitor.remove();
        FieldTextWatcher fieldMonitor = editTextMonitor.getFieldMonitor();
        if (clearWatcher && fieldMonitor != null) {
            fieldMonitor.clear();
        }
        View editText = editTextMonitor.getEditText();
        if (editText != null) {
            // Restore the listener that was wrapped when the field was registered
            View.OnFocusChangeListener onFocusChangeListener = editText.getOnFocusChangeListener();
            if (onFocusChangeListener instanceof BehavioFocusChangeListener) {
                editText.setOnFocusChangeListener(((BehavioFocusChangeListener) onFocusChangeListener).getWrappedListener());
            }
        }
    }

    /**
     * A non-blank name from the callback is returned as it is, with no prefix and no suffix.
     * Otherwise the name is, in order, the resource entry name, then the tag or content
     * description, then a fixed default. A hash-code suffix is added unless removeSuffix is set,
     * and a prefix that depends on masking goes in front. For example, an unmasked field with id
     * email gives the unmasked prefix, then email, then a separator and the view's hashCode.
     */
    private String buildFieldName(EditText editText) {
        String name;
        if (this.fieldConfig.getFieldCallback() != null) {
            name = this.fieldConfig.getFieldCallback().getFieldName(editText);
            if (name != null && !name.trim().isEmpty()) {
                return name;
            }
        } else {
            name = null;
        }
        char c;
        char c1;
        char c2;
        if (isMaskedField(editText)) {
            c = (char) (MaskProvider.getMask() ^ 0x58772511);
            c1 = (char) (SaltProvider.getSalt() ^ 0xfff24afd);
            c2 = (char) (SaltProvider.getSalt() ^ 0xfff24a32);
        } else {
            c = (char) (KeyProvider.getKey() ^ 0x40fbcd73);
            c1 = (char) (MaskProvider.getMask() ^ 0x5877254c);
            c2 = (char) (SaltProvider.getSalt() ^ 0xfff24a30);
        }
        String prefix = StringDecoder.decodeLong("", c, c1, c2);
        try {
            // getResourceEntryName throws NotFoundException for an id with no resource entry, such
            // as a view without an id. The exception is swallowed, and the fallbacks below take
            // over.
            name = editText.getResources().getResourceEntryName(editText.getId());
        } catch (Resources.NotFoundException unused) {
        }
        if (name == null || name.trim().isEmpty()) {
            name = getTagOrDescription(editText);
        }
        if (name == null || name.trim().isEmpty()) {
            name = StringDecoder.decodeLong("", (char) (KeyProvider.getKey() ^ 0x40fbcd94),
                    (char) (SaltProvider.getSalt() ^ 0xfff24a7d), (char) (SeedProvider.getSeed() ^ 0x23b5f5ef));
        }
        // The hashCode suffix tells apart fields that end up with the same name, for example
        // several fields without ids that all fall back to the default.
        if (!this.fieldConfig.removeSuffix()) {
            name = name + StringDecoder.decodeShort("",
                    (char) (KeyProvider.getKey() ^ 0x40fbcd9e),
                    (char) (SeedProvider.getSeed() ^ 0x23b5f5e8)) + editText.hashCode();
        }
        StringBuilder builder = new StringBuilder();
        if ((constantSeventyOne() + constantOne()) * constantSeventyOne() % guardD != checkValue) {
            guardB = constantSeventyOne();
            checkValue = constantSeventyOne();
        }
        return builder.append(prefix).append(name).toString();
    }

    /**
     * The tag's toString is used first. The content description is used only if the tag is missing
     * or blank. The result may still be null or blank, which buildFieldName treats as nothing
     * found.
     */
    private String getTagOrDescription(EditText editText) {
        String text = null;
        guardB = 70;
        Object tag = editText.getTag();
        if (tag != null) {
            text = tag.toString();
        }
        if ((text == null || text.trim().isEmpty()) && editText.getContentDescription() != null) {
            String description = editText.getContentDescription().toString();
            if (description != null) {
                text = description;
            }
        }
        return text;
    }

    /**
     * Rules in order of priority: a callback type equal to one of two fixed values decides at
     * once, and any other type falls through. Then the resource name being in the masked list
     * gives true, and being in the normal list gives false. A name in both lists is masked,
     * because the masked list is checked first. Then the anonymous masked-collection flag gives
     * true. Last comes the input type test.
     */
    private boolean isMaskedField(EditText editText) {
        if (this.fieldConfig.getFieldCallback() != null) {
            String fieldType = this.fieldConfig.getFieldCallback().getFieldType(editText);
            if (fieldType != null) {
                if (fieldType.equals(StringDecoder.decodeShort("",
                        (char) (KeyProvider.getKey() ^ 0x40fbcddf), (char) (SaltProvider.getSalt() ^ 0xfff24a34)))) {
                    return true;
                }
                if (fieldType.equals(StringDecoder.decodeShort("", (char) (SaltProvider.getSalt() ^ 0xfff24a2f),
                        (char) (KeyProvider.getKey() ^ 0x40fbcd5e)))) {
                    return false;
                }
            }
        }
        try {
            String resourceEntryName = editText.getResources().getResourceEntryName(editText.getId());
            // An empty entry name skips both list lookups, so such a field goes on to the flag and
            // input-type checks.
            if (!resourceEntryName.isEmpty()) {
                if (this.fieldConfig.getMaskedFields().contains(resourceEntryName)) {
                    return true;
                }
                if (this.fieldConfig.getNormalFields().contains(resourceEntryName)) {
                    return false;
                }
            }
        } catch (Resources.NotFoundException unused) {
        }
        if (this.fieldConfig.isAnonymousMaskedCollection()) {
            guardB = 9;
            return true;
        }
        return isMaskedInputType(editText.getInputType());
    }

    private static boolean isWebPassword(int inputType) {
        int guard = guardB;
        if ((guardA + guard) * guard % guardD != checkValue) {
            guardB = 98;
            checkValue = 65;
        }
        // An exact match on class plus variation bits, which is TYPE_CLASS_TEXT (0x1) combined
        // with TYPE_TEXT_VARIATION_WEB_PASSWORD (0xe0), giving 0xe1.
        return inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    private static boolean isNumberPassword(int inputType) {
        boolean result;
        // TYPE_CLASS_NUMBER (0x2) combined with TYPE_NUMBER_VARIATION_PASSWORD (0x10) gives 0x12.
        if (inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            int guard = guardB;
            if ((guardA + guard) * guard % constantTwo() != checkValue) {
                guardB = constantSeventyOne();
                checkValue = constantSeventyOne();
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean isTextPassword(int inputType) {
        boolean result;
        // TYPE_CLASS_TEXT (0x1) combined with TYPE_TEXT_VARIATION_PASSWORD (0x80) gives 0x81.
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            int guard = guardB;
            if ((guardA + guard) * guard % guardD != checkValue) {
                guardB = 83;
                checkValue = 61;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private boolean isMaskedInputType(int inputType) {
        // Only the class and variation bits of the input type are compared
        int typeBits = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        if (!isTextPassword(typeBits)) {
            boolean webPassword = isWebPassword(typeBits);
            int guard = guardB;
            if ((guardA + guard) * guard % guardD != checkValue) {
                guardB = constantSeventyOne();
                checkValue = constantSeventyOne();
            }
            if (!webPassword && !isNumberPassword(typeBits)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-null answer from the callback decides the result directly; false means the field is
     * ignored. Without that answer, a field is ignored only when its resource entry name is in the
     * configured ignored list. A field with no resource entry is never ignored by this fallback.
     */
    private boolean isIgnoredField(EditText editText) {
        if (this.fieldConfig.getFieldCallback() != null) {
            Boolean shouldBeMonitored = this.fieldConfig.getFieldCallback().shouldBeMonitored(editText);
            if (shouldBeMonitored != null) {
                return !shouldBeMonitored;
            }
        }
        try {
            String resourceEntryName = editText.getResources().getResourceEntryName(editText.getId());
            if (!this.fieldConfig.getIgnoredFields().contains(resourceEntryName)) {
                return false;
            }
        } catch (Resources.NotFoundException unused) {
            return false;
        }
        guardB = constantSeventyOne();
        return true;
    }

    // Hooks the windows that were added after the root view and belong to the same context
    private void wrapWindowCallbacks() {
        List<View> globalViews = getGlobalViews();
        int rootIndex = -1;
        for (int i = 0; i < globalViews.size(); i++) {
            View view = globalViews.get(i);
            if (view == this.rootView) {
                rootIndex = i;
            }
            // Only views listed after the root are looked at, and the root itself is excluded
            // because i must be greater than rootIndex. If the root is not in the list, rootIndex
            // stays -1 and nothing is hooked. DrawView instances are skipped.
            if (rootIndex != -1 && i > rootIndex && !(view instanceof DrawView)) {
                Window window = findWindow(view);
                Context decorContext;
                Activity activity;
                if (window != null && (decorContext = window.getDecorView().getContext()) != null) {
                    activity = findActivity(decorContext);
                } else {
                    activity = null;
                }
                // When an Activity can be found from the window's decor context, it must be the
                // very object this handler was built with. When none can be found, the view's
                // toString must contain the context's simple class name.
                if (activity != null ? activity == this.context : view.toString().contains(this.contextName)) {
                    String tag = StringDecoder.decodeShort("",
                            (char) (SaltProvider.getSalt() ^ 0xfff24a4c),
                            (char) (MaskProvider.getMask() ^ 0x5877259e));
                    StringBuilder builder = new StringBuilder();
                    int key = KeyProvider.getKey();
                    int guard = guardB;
                    if (guard * (constantOne() + guard) % guardD != 0) {
                        guardB = 5;
                        checkValue = 10;
                    }
                    LogBridge.d(tag,
                            builder.append(StringDecoder.decodeLong("", (char) (key ^ 0x40fbcdf5),
                            (char) (SaltProvider.getSalt() ^ 0xfff24a8a), (char) (SaltProvider.getSalt() ^ 0xfff24a36)))
                            .append(this.contextName)
                            .append(StringDecoder.decodeLong("",
                            (char) (SeedProvider.getSeed() ^ 0x23b5f560),
                            (char) (MaskProvider.getMask() ^ 0x587725b6),
                            (char) (SeedProvider.getSeed() ^ 0x23b5f5ed))).append(view.toString()).toString());
                    // Fields in the matching window are registered before its callback is wrapped,
                    // so the wrapper starts out with them already tracked.
                    addAll(view);
                    if (window != null) {
                        Window.Callback callback = window.getCallback();
                        // The instanceof check keeps repeated calls, one for each loss of window
                        // focus, from stacking wrappers on the same window.
                        if (!(callback instanceof WindowCallbackWrapper)) {
                            window.setCallback(new WindowCallbackWrapper(callback, this, this.eventSink,
                                    AutofillLogger.findViewGroup(view, this.context), view.toString()));
                        }
                    }
                }
            }
        }
    }

    // Reads the list of all attached root views through reflection
    private List<View> getGlobalViews() {
        String message = StringDecoder.decodeLong("", (char) (SaltProvider.getSalt() ^ 0xfff24aca),
                (char) (KeyProvider.getKey() ^ 0x40fbcd37), (char) (SaltProvider.getSalt() ^ 0xfff24a31))
                + this.contextName + StringDecoder.decodeLong("",
                (char) (KeyProvider.getKey() ^ 0x40fbcd20), (char) (SaltProvider.getSalt() ^ 0xfff24a9b),
                (char) (SaltProvider.getSalt() ^ 0xfff24a36));
        try {
            Class cls = Class.forName(StringDecoder.decodeLong("",
                    (char) (SeedProvider.getSeed() ^ 0x23b5f509),
                    (char) (KeyProvider.getKey() ^ 0x40fbcd2f),
                    (char) (MaskProvider.getMask() ^ 0x5877259f)));
            Object instance = cls.getMethod(StringDecoder.decodeShort("",
                    (char) (SaltProvider.getSalt() ^ 0xfff24a04),
                    (char) (MaskProvider.getMask() ^ 0x5877259f))).invoke(null, new Object[0]);
            int guard = guardB;
            if ((guardA + guard) * guard % guardD != checkValue) {
                guardB = constantSeventyOne();
                checkValue = constantSeventyOne();
            }
            return getViewListField(cls, instance);
        } catch (Exception e) {
            LogBridge.e(StringDecoder.decodeShort("",
                    (char) (SaltProvider.getSalt() ^ 0xfff24a88), (char) (SeedProvider.getSeed() ^ 0x23b5f5ed)), message, e);
            return new ArrayList<>();
        }
    }

    /**
     * Returns the Window stored in a private field of the view, or null if the view is not an
     * instance of the looked-up class. It also returns null when a reflection step throws one of
     * the caught exceptions; the log message then includes the SDK level.
     */
    private Window findWindow(View view) {
        String message = StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f54b),
                (char) (MaskProvider.getMask() ^ 0x58772557),
                (char) (KeyProvider.getKey() ^ 0x40fbcd5e)) + this.contextName
                + StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f589),
                (char) (SeedProvider.getSeed() ^ 0x23b5f562), (char) (SeedProvider.getSeed() ^ 0x23b5f5ef))
                + Build.VERSION.SDK_INT + StringDecoder.decodeShort("",
                (char) (SeedProvider.getSeed() ^ 0x23b5f576), (char) (SaltProvider.getSalt() ^ 0xfff24a33));
        String className = StringDecoder.decodeShort("",
                (char) (KeyProvider.getKey() ^ 0x40fbcd00), (char) (SeedProvider.getSeed() ^ 0x23b5f5ef));
        String fieldName = StringDecoder.decodeLong("", (char) (SeedProvider.getSeed() ^ 0x23b5f57b),
                (char) (SaltProvider.getSalt() ^ 0xfff24a95), (char) (SaltProvider.getSalt() ^ 0xfff24a30));
        try {
            Class cls = Class.forName(className);
            int guard = guardB;
            if (guard * (guardA + guard) % guardD != 0) {
                guardB = 89;
                checkValue = constantSeventyOne();
            }
            if (!cls.isInstance(view)) {
                return null;
            }
            Field declaredField = cls.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return (Window) declaredField.get(view);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            LogBridge.d(StringDecoder.decodeShort("",
                    (char) (SeedProvider.getSeed() ^ 0x23b5f574),
                    (char) (MaskProvider.getMask() ^ 0x5877259b)), message + e.getMessage());
            return null;
        }
    }

    /**
     * The field may hold a List or a View array, and an array is wrapped with Arrays.asList. Null
     * or any other type gives an empty list. Field-lookup and access errors are passed on to
     * getGlobalViews, which catches them.
     */
    private List<View> getViewListField(Class cls, Object obj) throws IllegalAccessException,
            NoSuchFieldException {
        char c = (char) (MaskProvider.getMask() ^ 0x58772535);
        int guard = guardB;
        if ((guardA + guard) * guard % guardD != constantZero()) {
            guardB = 25;
            checkValue = constantSeventyOne();
        }
        Field declaredField = cls.getDeclaredField(StringDecoder.decodeLong("", c,
                (char) (MaskProvider.getMask() ^ 0x58772562),
                (char) (SeedProvider.getSeed() ^ 0x23b5f5ec)));
        declaredField.setAccessible(true);
        Object value = declaredField.get(obj);
        if (value instanceof List) {
            return (List) declaredField.get(obj);
        }
        if (value instanceof View[]) {
            return Arrays.asList((View[]) declaredField.get(obj));
        }
        return new ArrayList<>();
    }

    /**
     * Follows getBaseContext links until an Activity turns up. Activity is itself a
     * ContextWrapper, so the check inside the loop sees it. The result is null once the chain
     * reaches a context that is not a wrapper.
     */
    private Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
            guardB = 83;
        }
        return null;
    }

    // Re-reads name and type from the field callback once the field has settled
    private void scheduleFieldSync(final EditText editText) {
        // The Handler is bound to the main looper, so run always executes on the UI thread, 500 ms
        // later, whatever thread add was called on.
        Handler handler = new Handler(Looper.getMainLooper());
        int guard = guardB;
        if ((guardA + guard) * guard % constantTwo() != checkValue) {
            guardB = constantSeventyOne();
            checkValue = constantSeventyOne();
        }
        handler.postDelayed(new Runnable() {
            // The Runnable has its own guard counters. (1 + 57) * 57 % 2 = 0 equals
            // syncCheckValue's default, so the check in run leaves them unchanged.
            public static int syncGuardA = 1;
            public static int syncGuardB = 57;
            public static int syncCheckValue;
            public static int syncGuardD = 2;

            public static int syncConstant() {
                return 55;
            }

            @Override
            public void run() {
                // The monitor is looked up again at run time. If the field was removed during the
                // delay, ref is null and nothing changes.
                if (EditTextHandler.getConfig(EditTextHandler.this).getFieldCallback() != null) {
                    String fieldName = EditTextHandler.getConfig(EditTextHandler.this).getFieldCallback()
                            .getFieldName(editText);
                    // A blank or null name from the callback keeps the current name. A different
                    // non-blank name replaces it without the prefix or suffix that buildFieldName
                    // would add.
                    if (fieldName != null && !fieldName.trim().isEmpty()) {
                        EditTextMonitor ref = (EditTextMonitor) EditTextHandler.getFieldMap(EditTextHandler.this)
                                .get(editText);
                        if (ref != null && !ref.getFieldName().equals(fieldName)) {
                            LogBridge.v(StringDecoder.decodeShort("",
                                    (char) (MaskProvider.getMask() ^ 0x58772544),
                                    (char) (SaltProvider.getSalt() ^ 0xfff24a35)),
                                    StringDecoder.decodeShort("", (char) (SeedProvider.getSeed() ^ 0x23b5f546),
                                    (char) (SaltProvider.getSalt() ^ 0xfff24a37))
                                    + EditTextHandler.getContextName(EditTextHandler.this)
                                    + StringDecoder.decodeShort("",
                                    (char) (MaskProvider.getMask() ^ 0x587725c4),
                                    (char) (MaskProvider.getMask() ^ 0x58772594)) + ref.getFieldName()
                                    + StringDecoder.decodeShort("",
                                    (char) (SeedProvider.getSeed() ^ 0x23b5f5e8),
                                    (char) (KeyProvider.getKey() ^ 0x40fbcd50)) + fieldName);
                            ref.setFieldName(fieldName);
                        }
                    }
                    String fieldType = EditTextHandler.getConfig(EditTextHandler.this).getFieldCallback()
                            .getFieldType(editText);
                    int syncGuard = syncGuardB;
                    if ((syncGuardA + syncGuard) * syncGuard % syncGuardD != syncCheckValue) {
                        syncGuardB = syncConstant();
                        syncCheckValue = syncConstant();
                    }
                    // Only the two recognised type values are applied. Any other answer, including
                    // null, leaves the monitor's type as it was.
                    if (fieldType != null && (fieldType.equals(StringDecoder.decodeLong("",
                            (char) (MaskProvider.getMask() ^ 0x58772549),
                            (char) (MaskProvider.getMask() ^ 0x5877250a),
                            (char) (KeyProvider.getKey() ^ 0x40fbcd59)))
                            || fieldType.equals(StringDecoder.decodeShort("",
                            (char) (SeedProvider.getSeed() ^ 0x23b5f5c3),
                            (char) (MaskProvider.getMask() ^ 0x5877259e))))) {
                        EditTextMonitor ref = (EditTextMonitor) EditTextHandler.getFieldMap(EditTextHandler.this)
                                .get(editText);
                        if (ref != null && !ref.getFieldType().equals(fieldType)) {
                            LogBridge.v(StringDecoder.decodeLong("",
                                    (char) (KeyProvider.getKey() ^ 0x40fbcd57),
                                    (char) (SeedProvider.getSeed() ^ 0x23b5f5b7),
                                    (char) (KeyProvider.getKey() ^ 0x40fbcd5c)),
                                    StringDecoder.decodeShort("", (char) (SaltProvider.getSalt() ^ 0xfff24a62),
                                    (char) (SeedProvider.getSeed() ^ 0x23b5f5ec))
                                    + EditTextHandler.getContextName(EditTextHandler.this)
                                    + StringDecoder.decodeLong("",
                                    (char) (KeyProvider.getKey() ^ 0x40fbcdd9),
                                    (char) (SeedProvider.getSeed() ^ 0x23b5f58c),
                                    (char) (MaskProvider.getMask() ^ 0x58772598)) + ref.getFieldName()
                                    + StringDecoder.decodeShort("",
                                    (char) (SeedProvider.getSeed() ^ 0x23b5f5c2),
                                    (char) (KeyProvider.getKey() ^ 0x40fbcd5d)) + ref.getFieldType()
                                    + StringDecoder.decodeLong("",
                                    (char) (MaskProvider.getMask() ^ 0x58772510),
                                    (char) (SaltProvider.getSalt() ^ 0xfff24a0f),
                                    (char) (KeyProvider.getKey() ^ 0x40fbcd58)) + fieldType);
                            ref.setFieldType(fieldType);
                        }
                    }
                }
            }
        }, 500L);
    }

    /**
     * Fixed values used in the guard expressions. For example, (71 + 1) * 71 % 2 = 5112 % 2 = 0.
     */
    public static int constantOne() {
        return 1;
    }

    public static int constantSeventyOne() {
        return 71;
    }

    /**
     * Used in getViewListField as the value that the guard product is compared against.
     */
    public static int constantZero() {
        return 0;
    }

    public static int constantTwo() {
        return 2;
    }

}
