/*
 * Static one-line forwarders to Android framework calls for fragment lifecycle callbacks, paint
 * font variations, job constraints, typeface builders and text justification. Each takes the
 * object to change or build from and passes its other argument straight through.
 */
package app.fileobserver;

import android.app.FragmentManager;
import android.app.FragmentManager.FragmentLifecycleCallbacks;
import android.app.job.JobInfo;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.StaticLayout;

import java.io.File;
import java.io.FileDescriptor;

public abstract class CompatHelper {
    public static void registerLifecycleCallbacks(FragmentManager fragmentManager, FragmentLifecycleCallbacks cb) {
        // Passing true registers the callbacks recursively, so fragments in child fragment
        // managers are reported as well.
        fragmentManager.registerFragmentLifecycleCallbacks(cb, true);
    }

    public static void doNothing() {
        // Intentionally empty.
    }

    public static void setFontVariation(Paint paint, String fontVariationSettings) {
        // The boolean that setFontVariationSettings returns, telling whether the settings were
        // applied, is dropped.
        paint.setFontVariationSettings(fontVariationSettings);
    }

    public static void setRequiredStorageNotLow(JobInfo.Builder builder, boolean requiresNotLow) {
        builder.setRequiresStorageNotLow(requiresNotLow);
    }
    public static void setRequiredBatteryNotLow(JobInfo.Builder builder, boolean requiresNotLow) {
        builder.setRequiresBatteryNotLow(requiresNotLow);
    }

    /**
     * Each of these factories returns a new, unbuilt Typeface.Builder; callers must call build
     * themselves.
     */
    public static Typeface.Builder createTypefaceBuilderFromAsset(AssetManager assetManager, String path) {
        return new Typeface.Builder(assetManager, path);
    }

    public static Typeface.Builder createTypefaceBuilderFromFile(File file) {
        return new Typeface.Builder(file);
    }

    public static Typeface.Builder createTypefaceBuilderFromDescriptor(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
