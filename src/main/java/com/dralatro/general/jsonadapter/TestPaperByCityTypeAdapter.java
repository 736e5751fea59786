/*
 * Converts a TestPaperByCity to and from a JSON object with Gson's streaming API. Writing emits a
 * fixed set of keys in a fixed order, while reading walks the object's keys in any order and
 * dispatches on each name. Scalar fields go straight through the JsonWriter or JsonReader. Nested
 * values (children, edition, region, source, company_info) are handed to a private plain Gson
 * instance. Keys missing from the input keep whatever the no-argument constructor set, and
 * unrecognised keys are skipped, so extra fields do not fail the parse.
 */
package com.dralatro.general.jsonadapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dralatro.general.DataCell.CompanyInfo;
import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataPaperCell.CityRegion;
import com.dralatro.general.DataPaperCell.Edition;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.room.textbook.Source;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestPaperByCityTypeAdapter extends TypeAdapter<TestPaperByCity> {

    /**
     * A plain Gson with no registered adapters, so nested values use Gson's defaults and their own
     * class annotations, never adapters registered on the calling Gson instance.
     */
    private final Gson gson = new Gson();

    @Override
    public void write( JsonWriter out, TestPaperByCity value ) throws IOException {
        out.beginObject();
        // JsonWriter.value with a null String writes a JSON null, so a missing addition does not
        // throw here.
        out.name( "addition" ).value( value.getAddition() );
        out.name( "children" );
        // children is streamed directly into out with its full generic type. The other nested
        // values below are first rendered to a string and spliced in with jsonValue; both routes
        // produce the same JSON.
        gson.toJson( value.getChildren(), new TypeToken<List<QstDetailLevel1>>() {
        }.getType(), out );
        out.name( "courseId" ).value( value.getCourseId() );
        out.name( "createTime" ).value( value.getCreateTime() );
        // gson.toJson on a null getter result returns the text null, so a missing edition is
        // written as a JSON null and the key is kept.
        out.name( "edition" ).jsonValue( gson.toJson( value.getEdition() ) );
        out.name( "editionModel" ).value( value.getEditionModel() );
        out.name( "grade" ).value( value.getGrade() );
        out.name( "id" ).value( value.getId() );
        out.name( "name" ).value( value.getName() );
        out.name( "origin" ).value( value.getOrigin() );
        out.name( "region" ).jsonValue( gson.toJson( value.getRegion() ) );
        out.name( "score" ).value( value.getScore() );
        out.name( "series" ).value( value.getSeries() );
        out.name( "sha" ).value( value.getSha() );
        out.name( "source" ).jsonValue( gson.toJson( value.getSource() ) );
        out.name( "status" ).value( value.getStatus() );
        out.name( "subject" ).value( value.getSubject() );
        out.name( "time" ).value( value.getTime() );
        out.name( "type" ).value( value.getType() );
        out.name( "updateTime" ).value( value.getUpdateTime() );
        out.name( "version" ).value( value.getVersion() );
        out.name( "volume" ).value( value.getVolume() );
        out.name( "year" ).value( value.getYear() );
        out.name( "simple_updatetime" ).value( value.getSimple_updatetime() );
        out.name( "standard_rate" ).value( value.getStandard_rate() );
        out.name( "examScore" ).value( value.getExamScore() );
        out.name( "exerciseScore" ).value( value.getExerciseScore() );
        out.name( "totalScore" ).value( value.getTotalScore() );
        out.name( "authLevel" ).value( value.getAuthLevel() );
        out.name( "company_info" ).jsonValue( gson.toJson( value.getCompany_info() ) );

        out.endObject();
    }


    @Override
    public TestPaperByCity read( JsonReader in ) throws IOException {
        TestPaperByCity paperByCity = new TestPaperByCity();
        // The current token must be the start of an object; any other token throws
        // IllegalStateException.
        in.beginObject();
        while ( in.hasNext() ) {
            // Each case must consume its key's value exactly once, otherwise the next nextName
            // call is out of step with the stream.
            switch ( in.nextName() ) {
                case "addition":
                    // addition is the only scalar here that tolerates an explicit JSON null;
                    // nextInt, nextLong, nextDouble and nextString in the other cases throw
                    // IllegalStateException on a null token.
                    if ( in.peek() == JsonToken.NULL ) {
                        in.nextNull();
                        paperByCity.setAddition( null );
                    } else {
                        paperByCity.setAddition( in.nextString() );
                    }
                    break;
                case "children":
                    // Passing the generic TypeToken makes Gson build QstDetailLevel1 elements
                    // rather than generic maps.
                    paperByCity.setChildren( gson.<List<QstDetailLevel1>>fromJson( in, new TypeToken<List<QstDetailLevel1>>() {
                    }.getType() ) );
                    break;
                case "courseId":
                    paperByCity.setCourseId( in.nextLong() );
                    break;
                case "createTime":
                    paperByCity.setCreateTime( in.nextLong() );
                    break;
                case "edition":
                    paperByCity.setEdition( gson.fromJson( in, Edition.class ) );
                    break;
                case "editionModel":
                    // nextInt also accepts a quoted number such as "3", but a fractional value
                    // such as 2.5 throws NumberFormatException.
                    paperByCity.setEditionModel( in.nextInt() );
                    break;
                case "grade":
                    paperByCity.setGrade( in.nextInt() );
                    break;
                case "id":
                    paperByCity.setId( in.nextLong() );
                    break;
                case "name":
                    paperByCity.setName( in.nextString() );
                    break;
                case "origin":
                    paperByCity.setOrigin( in.nextString() );
                    break;
                case "region":
                    paperByCity.setRegion( gson.<List<CityRegion>>fromJson( in, new TypeToken<List<CityRegion>>() {
                    }.getType() ) );
                    break;
                case "score":
                    // The double is narrowed to float, so 0.1 is stored as the nearest float,
                    // about 0.100000001.
                    paperByCity.setScore( (float) in.nextDouble() );
                    break;
                case "series":
                    paperByCity.setSeries( in.nextInt() );
                    break;
                case "sha":
                    paperByCity.setSha( in.nextString() );
                    break;
                case "source":
                    // source may be null, an array of Source objects, or another JSON type. Any
                    // other type is discarded and leaves source at its constructor value, so a
                    // non-array value does not abort the whole parse.
                    if ( in.peek() == JsonToken.NULL ) {
                        in.nextNull();
                        paperByCity.setSource( null );
                    } else if ( in.peek() == JsonToken.BEGIN_ARRAY ) {
                        paperByCity.setSource( gson.<ArrayList<Source>>fromJson( in, new TypeToken<ArrayList<Source>>() {
                        }.getType() ) );
                    } else {
                        in.skipValue(); // 跳过其他类型的数据
                    }
                    break;
                case "status":
                    paperByCity.setStatus( in.nextInt() );
                    break;
                case "subject":
                    paperByCity.setSubject( in.nextInt() );
                    break;
                case "time":
                    paperByCity.setTime( in.nextLong() );
                    break;
                case "type":
                    paperByCity.setType( in.nextInt() );
                    break;
                case "updateTime":
                    paperByCity.setUpdateTime( in.nextLong() );
                    break;
                case "version":
                    paperByCity.setVersion( in.nextLong() );
                    break;
                case "volume":
                    paperByCity.setVolume( in.nextInt() );
                    break;
                case "year":
                    paperByCity.setYear( in.nextInt() );
                    break;
                case "simple_updatetime":
                    paperByCity.setSimple_updatetime( in.nextLong() );
                    break;
                case "standard_rate":
                    paperByCity.setStandard_rate( in.nextDouble() );
                    break;
                case "examScore":
                    paperByCity.setExamScore( (float) in.nextDouble() );
                    break;
                case "exerciseScore":
                    paperByCity.setExerciseScore( (float) in.nextDouble() );
                    break;
                case "totalScore":
                    paperByCity.setTotalScore( (float) in.nextDouble() );
                    break;
                case "authLevel":
                    paperByCity.setAuthLevel( in.nextInt() );
                    break;
                case "company_info":
                    paperByCity.setCompany_info( gson.fromJson( in, CompanyInfo.class ) );
                    break;
                default:
                    in.skipValue(); // skip value of an unknown field
                    break;
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller.
        in.endObject();
        return paperByCity;
    }

}
