package com.dralatro.bbs.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.HttpEntity;

/**
 * Response handler that decodes the response body into a {@link Bitmap}.
 */
public class rbImageResponseHandler extends AbsHttpResponseHandler<Bitmap>{

    public rbImageResponseHandler() {
        this(false);
    }

    public rbImageResponseHandler(boolean sync) {
        super(sync);
        mAllowedContentTypes = new String[]{"image/*","image/jpeg","image/jpg","image/png","image/gif"};
    }

    /**
     * Creates a handler with the given allowed content types.
     *
     * @param allowedContentTypes content types array, eg "image/jpg"
     */
    public rbImageResponseHandler(String[] allowedContentTypes) {
        // this() installs the default image types, which are then replaced by the given array.
        this();
        mAllowedContentTypes = allowedContentTypes;
    }

    @Override
    public Bitmap parseResponse(HttpEntity entity) throws rbHttpException {
    	// Catching Throwable also turns errors such as OutOfMemoryError into an rbHttpException
    	// with UNKNOWN_ERROR.
    	try {
    		return BitmapFactory.decodeStream(entity.getContent());
    	} catch (Throwable e) {
            e.printStackTrace();
    		throw new rbHttpException(e);
    	}
    }

}
