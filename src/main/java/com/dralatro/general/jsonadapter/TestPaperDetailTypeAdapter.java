/*
 * Converts a TestPaperDetail to and from a JSON object with Gson's streaming API. Writing emits a
 * fixed list of keys in order, while reading walks the object's keys by name in any order. Nested
 * lists (region, children, book sources) are delegated to a private plain Gson instance, and
 * scalars go straight through the writer or reader. The book source list is written under both
 * bookSource and source but read back only from source; a bookSource key on input falls to the
 * default case and is skipped. Keys absent from the input keep the constructor's values.
 */
package com.dralatro.general.jsonadapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataPaperCell.CityRegion;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.room.textbook.Source;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestPaperDetailTypeAdapter extends TypeAdapter<TestPaperDetail> {

    /**
     * No adapters are registered on this instance, so nested values ignore any adapters configured
     * on the calling Gson.
     */
    private final Gson gson = new Gson();

    @Override
    public void write( JsonWriter out, TestPaperDetail testPaperDetail ) throws IOException {
        out.beginObject();
        // The key order here only affects output layout; read dispatches by name and does not
        // depend on it.
        out.name( "id" ).value( testPaperDetail.getId() );
        out.name( "name" ).value( testPaperDetail.getName() );
        out.name( "grade" ).value( testPaperDetail.getGrade() );
        out.name( "subject" ).value( testPaperDetail.getSubject() );
        out.name( "courseId" ).value( testPaperDetail.getCourseId() );
        out.name( "type" ).value( testPaperDetail.getType() );
        out.name( "year" ).value( testPaperDetail.getYear() );
        out.name( "region" );
        // region is streamed into out with its generic List<CityRegion> type; Gson writes a null
        // list as a JSON null.
        gson.toJson( testPaperDetail.getRegion(),
                new TypeToken<List<CityRegion>>() {
                }.getType(), out );
        out.name( "addition" ).value( testPaperDetail.getAddition() );
        out.name( "time" ).value( testPaperDetail.getTime() );
        out.name( "score" ).value( testPaperDetail.getScore() );
        out.name( "editionModel" ).value( testPaperDetail.getEditionModel() );
        out.name( "status" ).value( testPaperDetail.getStatus() );
        out.name( "children" );
        gson.toJson( testPaperDetail.getChildren(),
                new TypeToken<List<QstDetailLevel1>>() {
                }.getType(), out );
        out.name( "from" ).value( testPaperDetail.getFrom() );
        out.name( "origin" ).value( testPaperDetail.getOrigin() );
        out.name( "createTime" ).value( testPaperDetail.getCreateTime() );
        out.name( "updateTime" ).value( testPaperDetail.getUpdateTime() );
        out.name( "version" ).value( testPaperDetail.getVersion() );
        out.name( "flowReady" ).value( testPaperDetail.isFlowReady() );
        out.name( "listeningType" ).value( testPaperDetail.getListeningType() );
        out.name( "series" ).value( testPaperDetail.getSeries() );
        out.name( "volume" ).value( testPaperDetail.getVolume() );
        out.name( "detail_updatetime" ).value( testPaperDetail.getDetail_updatetime() );
        out.name( "standard_rate" ).value( testPaperDetail.getStandard_rate() );
        out.name( "bookSource" );
        // With the raw ArrayList.class, Gson has no declared element type and writes each element
        // by its runtime class. A null list is written explicitly as a JSON null.
        if ( testPaperDetail.getBookSource() != null ) {
            gson.toJson( testPaperDetail.getBookSource(), ArrayList.class, out );
        } else {
            out.nullValue();
        }
        out.name( "source" );
        // source repeats the same getBookSource list, and read rebuilds bookSource from this key
        // alone.
        if ( testPaperDetail.getBookSource() != null ) {
            gson.toJson( testPaperDetail.getBookSource(), ArrayList.class, out );
        } else {
            out.nullValue();
        }
        out.name( "userScore" ).value( testPaperDetail.getUserScore() );
        out.name( "examTime" ).value( testPaperDetail.getExamTime() );
        out.name( "examDuration" ).value( testPaperDetail.getExamDuration() );
        out.endObject();
    }


    @Override
    public TestPaperDetail read( JsonReader in ) throws IOException {
        // Fields whose keys never appear in the input keep the values this constructor gives them.
        TestPaperDetail paperDetail = new TestPaperDetail();
        in.beginObject();
        while ( in.hasNext() ) {
            // Keys match exactly and case-sensitively, so "Source" or "bookSource" reaches the
            // default case and is skipped.
            switch ( in.nextName() ) {
                case "addition":
                    // Only addition, name, origin and source check for null. Every numeric or
                    // boolean key throws IllegalStateException on an explicit JSON null.
                    if ( in.peek() == JsonToken.NULL ) {
                        in.nextNull();
                        paperDetail.setAddition( null );
                    } else {
                        paperDetail.setAddition( in.nextString() );
                    }
                    break;
                case "children":
                    paperDetail.setChildren( gson.<List<QstDetailLevel1>>fromJson( in, new TypeToken<List<QstDetailLevel1>>() {
                    }.getType() ) );
                    break;
                case "courseId":
                    // nextLong accepts integral numbers and numeric strings; a fraction such as
                    // 3.5 or a value beyond the long range throws NumberFormatException.
                    paperDetail.setCourseId( in.nextLong() );
                    break;
                case "createTime":
                    paperDetail.setCreateTime( in.nextLong() );
                    break;
                case "editionModel":
                    paperDetail.setEditionModel( in.nextInt() );
                    break;
                case "grade":
                    paperDetail.setGrade( in.nextInt() );
                    break;
                case "id":
                    paperDetail.setId( in.nextLong() );
                    break;
                case "name":
                    if ( in.peek() == JsonToken.NULL ) {
                        in.nextNull();
                        paperDetail.setName( null );
                    } else {
                        paperDetail.setName( in.nextString() );
                    }
                    break;
                case "origin":
                    if ( in.peek() == JsonToken.NULL ) {
                        in.nextNull();
                        paperDetail.setOrigin( null );
                    } else {
                        paperDetail.setOrigin( in.nextString() );
                    }
                    break;
                case "region":
                    paperDetail.setRegion( gson.<List<CityRegion>>fromJson( in, new TypeToken<List<CityRegion>>() {
                    }.getType() ) );
                    break;
                case "score":
                    paperDetail.setScore( (float) in.nextDouble() );
                    break;
                case "series":
                    paperDetail.setSeries( in.nextInt() );
                    break;
                case "source":
                    // A null clears bookSource, an array is read element by element, and any other
                    // token is skipped, leaving bookSource at its constructor value.
                    if ( in.peek() == JsonToken.NULL ) {
                        in.nextNull();
                        paperDetail.setBookSource( null );
                    } else if ( in.peek() == JsonToken.BEGIN_ARRAY ) {
                        ArrayList<Source> sources = new ArrayList<>();
                        // beginArray and endArray must bracket the loop, and each fromJson call
                        // consumes exactly one element, so [{...},{...}] yields a list of two
                        // Source objects.
                        in.beginArray();
                        while ( in.hasNext() ) {
                            sources.add( gson.<Source>fromJson( in, Source.class ) );
                        }
                        in.endArray();
                        paperDetail.setBookSource( sources );
                    } else {
                        in.skipValue(); // 跳过其他类型的数据
                    }
                    break;
                case "status":
                    paperDetail.setStatus( in.nextInt() );
                    break;
                case "subject":
                    paperDetail.setSubject( in.nextInt() );
                    break;
                case "time":
                    paperDetail.setTime( in.nextLong() );
                    break;
                case "type":
                    paperDetail.setType( in.nextInt() );
                    break;
                case "updateTime":
                    paperDetail.setUpdateTime( in.nextLong() );
                    break;
                case "version":
                    paperDetail.setVersion( in.nextLong() );
                    break;
                case "volume":
                    paperDetail.setVolume( in.nextInt() );
                    break;
                case "year":
                    paperDetail.setYear( in.nextInt() );
                    break;
                case "flowReady":
                    // nextBoolean accepts only bare true or false; 0, 1 or a quoted "true" throws
                    // IllegalStateException.
                    paperDetail.setFlowReady( in.nextBoolean() );
                    break;
                case "from":
                    paperDetail.setFrom( in.nextLong() );
                    break;
                case "listeningType":
                    paperDetail.setListeningType( in.nextInt() );
                    break;
                case "standard_rate":
                    paperDetail.setStandard_rate( in.nextDouble() );
                    break;
                case "userScore":
                    // Narrowed from double to float, so 0.1 is kept as roughly 0.100000001.
                    paperDetail.setUserScore( (float) in.nextDouble() );
                    break;
                case "examDuration":
                    paperDetail.setExamDuration( in.nextLong() );
                    break;
                case "examTime":
                    paperDetail.setExamTime( in.nextLong() );
                    break;
                case "detail_updatetime":
                    paperDetail.setDetail_updatetime( in.nextLong() );
                    break;
                default:
                    in.skipValue(); // skip value of an unknown field
                    break;
            }
        }
        // Consumes the closing brace; without it the caller's reader would still be inside this
        // object.
        in.endObject();
        return paperDetail;
    }

}
