/*
 * Provides a Retrofit converter factory that reads and writes JSON bodies with a Gson built with
 * HTML escaping off. Response bodies are parsed with the adapter for the requested type and
 * rejected if anything but whitespace follows the value. Request bodies are written as UTF-8 bytes
 * with a JSON media type. The factory can only be made through create().
 */
package com.dralatro.baselibrary.retrofit

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Retrofit
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

/**
 * The app's Retrofit converters.
 */
class Converter {

    /**
     * JSON bodies through Gson, with HTML characters in strings left as they are (question
     * content and answers carry HTML).
     */
    class CustomGsonConverterFactory private constructor(private val gson: Gson) : retrofit2.Converter.Factory() {

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): retrofit2.Converter<ResponseBody, *> {
            // Returns a converter for any type and never null, so Retrofit never reaches a
            // converter factory added after this one.
            val adapter = gson.getAdapter(TypeToken.get(type))
            return GsonResponseBodyConverter(gson, adapter)
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<Annotation>,
            methodAnnotations: Array<Annotation>,
            retrofit: Retrofit
        ): retrofit2.Converter<*, RequestBody> {
            val adapter = gson.getAdapter(TypeToken.get(type))
            return GsonRequestBodyConverter(gson, adapter)
        }

        companion object {
            @JvmStatic
            fun create(): CustomGsonConverterFactory =
                CustomGsonConverterFactory(GsonBuilder().disableHtmlEscaping().create())
        }
    }

    private class GsonResponseBodyConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
    ) : retrofit2.Converter<ResponseBody, T> {

        override fun convert(value: ResponseBody): T {
            // use closes the body even when reading or the check throws.
            value.use {
                val reader = gson.newJsonReader(it.charStream())
                val result = adapter.read(reader)
                // Rejects trailing content: {"a":1} followed by {"b":2} reads the first object and
                // then throws.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
                return result
            }
        }
    }

    private class GsonRequestBodyConverter<T>(
        private val gson: Gson,
        private val adapter: TypeAdapter<T>
    ) : retrofit2.Converter<T, RequestBody> {

        override fun convert(value: T): RequestBody {
            val buffer = Buffer()
            val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8))
            adapter.write(writer, value)
            // Closing flushes the OutputStreamWriter into the buffer; reading the buffer before
            // that could miss characters still held in the writer.
            writer.close()
            return buffer.readByteString().toRequestBody(MEDIA_TYPE)
        }
    }

    private companion object {
        /**
         * Shared by every request body the request converter builds.
         */
        val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
