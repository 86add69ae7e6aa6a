/*
 * Adapts Uri models to a loader that works on string URLs, accepting only http and https and
 * converting each Uri to its string form before delegating.
 */
package app.uri;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.load.LoadOptions;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements DataLoader
{

    /**
     * Matching is exact and case-sensitive. A Uri with no scheme gives null, which contains
     * rejects.
     */
    public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http","https")));
    public final DataLoader<StringUrl,Data> modelLoader;

    public UriLoader(DataLoader<StringUrl, Data> modelLoader)
    {
        this.modelLoader = modelLoader;
    }

    @Override
    public boolean handles(@NonNull Object o)
    {
        // The model must be a Uri, or the cast throws ClassCastException.
        return SUPPORTED_SCHEMES.contains(((Uri)o).getScheme());
    }

    @Override
    public DataLoader.LoadData buildLoadData(@NonNull Object o, int width, int height, @NonNull LoadOptions options)
    {
        StringUrl stringUrl = new StringUrl(((Uri) o).toString());
        // The width, height and options pass through to the wrapped loader unchanged, and its load
        // data is returned as is.
        return modelLoader.buildLoadData(stringUrl, width, height,options);
    }

    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>{

        @NonNull
        @Override
        public DataLoader<Uri, InputStream> build(MultiModelLoaderFactory ff)
        {
            // Asks the multi-factory for the StringUrl-to-InputStream loader and wraps it, so Uri
            // streams are loaded by that loader.
            return new UriLoader<>(ff.build(StringUrl.class,InputStream.class));
        }

    }

}
