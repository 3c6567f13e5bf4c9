/*
 * Exposes the calendar's SQLite tables to other components through content URIs under one
 * authority, with a UriMatcher turning each URI's path shape into an integer code that every CRUD
 * method switches on. onCreate must run first, because it opens the one writable database that
 * delete, insert, query and update all share. Table and single-row URIs go through generic table
 * operations, while query also builds multi-table UNION reports. These reports are restricted to
 * the current profile, found by joining the Settings row whose sname is 'profile_id' and comparing
 * its svalue with profile_id. Writes notify observers of the URI they were called with, and query
 * cursors register on the request URI.
 */
package com.GarlaZo.femalecalendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class FemaleProvider extends ContentProvider {	
	 
	/**
	 * Content URIs for the tables, all under the authority registered in the matcher below; insert
	 * appends the new row id to the matching constant to form its return value, e.g. eventUri with
	 * row 42 gives .../Event/42.
	 */
	public static final Uri 
		eventUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Event"),
		photoUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Photo"),
		doctorUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Doctor"),
		bodyUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Body"),
		settingsUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Settings"),
		drugUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Drug"),
		drugTimeUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/DrugTime"),
		timeNotificationUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/TimeNotification"),
		samplingUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Sampling"),
		measuredParameterUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/MeasuredParameter"),
		parameterUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Parameter"),
		analysisTypeUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/AnalysisType"),
		profileUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Profile"),
		categoryUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Category"),
		calcUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Calc"),
		periodUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Period"),
		noteUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/Note"),
		femaleNotifUri = Uri.parse("content://com.GarlaZo.femalecalendar.femaleprovider/FemaleNotif");

	/**
	 * Match codes returned by uriMatcher. They only need to be distinct, apart from query's final
	 * guard, which treats 9 to 11 as one range and so depends on EVENT_ID_MONTH, EVENT_ID_DATE and
	 * EVENT_ID_MONTH_HOME staying consecutive.
	 */
	private static final int
	EVENT = 1,
	EVENT_ID = 2,
	PHOTO = 3,
	PHOTO_ID = 4,
  	DOCTOR = 5,
  	DOCTOR_ID = 6,
	BODY = 7,
	BODY_ID = 8,	
	EVENT_ID_MONTH = 9,
	EVENT_ID_DATE = 10,
	EVENT_ID_MONTH_HOME = 11,
	SETTINGS = 12,		
	DRUG = 13,
	DRUG_ID = 14,
	DRUGTIME = 15,
	DRUGTIME_ID = 16,
	DRUG_COUNT = 17,
	TIMENOTIFICATION = 18,
	TIMENOTIFICATION_ID = 19,
	DRUG_ID_LEFT = 20,
	TIMENOTIFICATION_ID_DRUGTIME_ID = 21,
	DRUGTIME_ID_LEFT_DRUG_ID = 22,
	DRUG_TIMENOTIFICATION_HOME = 23,
    SAMPLING = 24,
    SAMPLING_ID = 25,
    MEASUREDPARAMETER = 26,
    MEASUREDPARAMETER_ID = 27,
    SAMPLING_ID_MEASUREDPARAMETER_ID = 28,
    PARAMETER = 29,
    PARAMETER_ID = 30,
    PARAMETER_EID_ID = 31,
    ANALYSISTYPE = 32,
    ANALYSISTYPE_ID = 33,
    PROFILE = 34,
    PROFILE_ID = 35,
    CATEGORY = 36,
    CATEGORY_ID = 37,
    ANALYSISTYPE_CATEGORY = 38,
    CALC = 39,
    CALC_ID = 40,
    EVENT_PROFILE = 41,
    EVENT_PROFILE_ID = 42,
    PERIOD = 43,
    PERIOD_ID = 44,
    NOTE = 45,
    NOTE_ID = 46,
    PERIOD_MONTH = 47,
    FEMALENOTIF = 48,
    FEMALENOTIF_ID = 49,
    FEMALENOTIF_PROFILE = 50;
  		
	/**
	 * The root code is NO_MATCH, so a URI not registered in the static block matches -1 and
	 * reaches each switch's fallback: query and update throw, delete returns 0, and insert returns
	 * null.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Per-table projection maps for SQLiteQueryBuilder: the key is the column name a caller asks
     * for and the value is the SQL put into the SELECT list. Identity entries simply admit a
     * column; a few rewrite it, such as a drug _id into Drug._id or photocount into
     * COUNT(Photo._id). The maps are filled once in the static block.
     */
    private static final HashMap eventProjectionMap, photoProjectionMap, doctorProjectionMap, bodyProjectionMap, settingsProjectionMap, drugProjectionMap, drugTimeProjectionMap, timeNotificationProjectionMap, samplingProjectionMap, measuredParameterProjectionMap, parameterProjectionMap, analysisTypeProjectionMap, profileProjectionMap, categoryProjectionMap, calcProjectionMap, periodProjectionMap, noteProjectionMap, femaleNotifProjectionMap;
    static {
    	//добавление всех возможных передаваемых данных
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Event", EVENT);
        // # matches a numeric segment, so Event/12 is EVENT_ID while Event/abc matches nothing;
        // delete and update read segment 1 of these single-id URIs as the row id.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Event/#", EVENT_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Photo", PHOTO);
        // Unlike the other id patterns, * accepts any single segment, so Photo/x also maps to
        // PHOTO_ID; query reads that segment as an event id, while delete and update read it as
        // the photo's own _id.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Photo/*", PHOTO_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Doctor", DOCTOR);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Doctor/#", DOCTOR_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Body", BODY);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Body/#", BODY_ID);
        // The Event paths differ only in how many numeric segments follow Event: two give
        // EVENT_ID_MONTH, three EVENT_ID_DATE, four EVENT_ID_MONTH_HOME, and below, five, six and
        // seven give DRUG_TIMENOTIFICATION_HOME, EVENT_PROFILE and EVENT_PROFILE_ID. Of these
        // multi-segment forms, query reads a value only from EVENT_PROFILE_ID's last segment; the
        // rest take their inputs from selectionArgs or use none.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Event/#/#", EVENT_ID_MONTH);   
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Event/#/#/#", EVENT_ID_DATE);                                                                                                                                                                                                      
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Event/#/#/#/#", EVENT_ID_MONTH_HOME);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Settings", SETTINGS);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Drug", DRUG);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Drug/#", DRUG_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "DrugTime", DRUGTIME);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "DrugTime/#", DRUGTIME_ID);
        // Two-segment paths: Drug/a/b gives DRUG_COUNT and DrugTime/a/b gives DRUG_ID_LEFT; in
        // query both use only b, as Drug._id and DrugTime._id respectively.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Drug/#/#", DRUG_COUNT);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "DrugTime/#/#", DRUG_ID_LEFT);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "TimeNotification", TIMENOTIFICATION);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "TimeNotification/#", TIMENOTIFICATION_ID);
        // DrugTime/a/b/c gives DRUGTIME_ID_LEFT_DRUG_ID, whose query uses only c as the drug id;
        // TimeNotification/a/b on the next line uses only b, read as _id in query but as id_time
        // in delete.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "DrugTime/#/#/#", DRUGTIME_ID_LEFT_DRUG_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "TimeNotification/#/#", TIMENOTIFICATION_ID_DRUGTIME_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Event/#/#/#/#/#", DRUG_TIMENOTIFICATION_HOME);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Sampling", SAMPLING);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Sampling/#", SAMPLING_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "MeasuredParameter", MEASUREDPARAMETER);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "MeasuredParameter/#", MEASUREDPARAMETER_ID);
        // MeasuredParameter/a/b: query takes b as a parameter id across the current profile's
        // samplings, while delete takes b as a sampling id and removes all of that sampling's
        // measured values.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "MeasuredParameter/#/#", SAMPLING_ID_MEASUREDPARAMETER_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Parameter", PARAMETER);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Parameter/#", PARAMETER_ID);
        // Parameter/a/b: query joins the sampling whose _id is a and filters on analysis type b;
        // update has no branch for this code, so it throws there.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Parameter/#/#", PARAMETER_EID_ID);        
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "AnalysisType", ANALYSISTYPE);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "AnalysisType/#", ANALYSISTYPE_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Profile", PROFILE);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Profile/#", PROFILE_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Category", CATEGORY);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Category/#", CATEGORY_ID);
        // AnalysisType/a/b filters analysis types by atcategory b in query; a is not read.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "AnalysisType/#/#", ANALYSISTYPE_CATEGORY);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Calc", CALC);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Calc/#", CALC_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Event/#/#/#/#/#/#", EVENT_PROFILE);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Event/#/#/#/#/#/#/#", EVENT_PROFILE_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Period", PERIOD);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Period/#", PERIOD_ID);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Note", NOTE);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Note/#", NOTE_ID);
        // Period/a/b is handled only by update, which takes b as the period _id; query has no case
        // for this code and throws.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "Period/#/#", PERIOD_MONTH);
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "FemaleNotif", FEMALENOTIF);       
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "FemaleNotif/#", FEMALENOTIF_ID);
        // FemaleNotif/a/b is acted on only by delete, which removes every notification whose
        // profile_id is b; query and update throw for it and insert returns null.
        uriMatcher.addURI("com.GarlaZo.femalecalendar.femaleprovider", "FemaleNotif/#/#", FEMALENOTIF_PROFILE);


        //создание для каждой таблицы проекций, чтобы в запросы можно было передавать уникальные значения
        eventProjectionMap = new HashMap();
        // Event columns come from the Event, Body and Doctor tables, so the ids are written
        // table-qualified to keep _id unambiguous when those tables are joined.
        eventProjectionMap.put("Event._id", "Event._id");
        eventProjectionMap.put("name", "name");
        eventProjectionMap.put("description", "description");
        eventProjectionMap.put("Body._id", "Body._id");
        eventProjectionMap.put("bname", "bname");
        eventProjectionMap.put("bpicture", "bpicture");
        eventProjectionMap.put("Doctor._id", "Doctor._id");
        eventProjectionMap.put("dname", "dname");
        eventProjectionMap.put("dpicture", "dpicture");
        eventProjectionMap.put("edate", "edate");
        eventProjectionMap.put("ndate", "ndate");
        eventProjectionMap.put("adddate", "adddate");
        eventProjectionMap.put("profile_id", "profile_id");
        // The two count keys become aggregate expressions over Photo and Drug, so they only
        // resolve in a query whose FROM clause includes those tables.
        eventProjectionMap.put("photocount", "COUNT(Photo._id)");
        eventProjectionMap.put("drugcount", "COUNT(Drug._id)");
        

        photoProjectionMap = new HashMap();    
        photoProjectionMap.put("_id", "_id");
        photoProjectionMap.put("path", "path");
        photoProjectionMap.put("id_event", "id_event");
 

        doctorProjectionMap = new HashMap();       
        doctorProjectionMap.put("Doctor._id", "Doctor._id");
        doctorProjectionMap.put("dname", "dname");
        doctorProjectionMap.put("dpicture", "dpicture");
        

        bodyProjectionMap = new HashMap();   
        bodyProjectionMap.put("Body._id", "Body._id"); 
        bodyProjectionMap.put("bname", "bname");
        bodyProjectionMap.put("bpicture", "bpicture");
        

        settingsProjectionMap = new HashMap();    
        settingsProjectionMap.put("_id", "_id");
        settingsProjectionMap.put("sname", "sname");
        settingsProjectionMap.put("svalue", "svalue");

        
        drugProjectionMap = new HashMap();
        // A request for _id is emitted as Drug._id, which stays unambiguous even if Drug is joined
        // with another table that also has _id.
        drugProjectionMap.put("_id", "Drug._id");
        drugProjectionMap.put("drname", "drname");
        drugProjectionMap.put("drnote", "drnote");
        drugProjectionMap.put("drdatebegin", "drdatebegin");
        drugProjectionMap.put("drnumdays", "drnumdays");
        drugProjectionMap.put("drvia", "drvia"); 
        drugProjectionMap.put("id_event", "id_event"); 
        

        drugTimeProjectionMap = new HashMap();
        drugTimeProjectionMap.put("_id", "_id");
        drugTimeProjectionMap.put("ttime", "ttime");
        drugTimeProjectionMap.put("id_drug", "id_drug"); 
        

        timeNotificationProjectionMap = new HashMap();
        timeNotificationProjectionMap.put("_id", "_id");
        timeNotificationProjectionMap.put("id_time", "id_time");
        timeNotificationProjectionMap.put("tndate", "tndate"); 

        samplingProjectionMap = new HashMap();
        samplingProjectionMap.put("_id", "_id");
        samplingProjectionMap.put("asname", "asname");
        samplingProjectionMap.put("asdate", "asdate"); 
        samplingProjectionMap.put("profile_id", "profile_id"); 
        

        measuredParameterProjectionMap = new HashMap();
        measuredParameterProjectionMap.put("_id", "_id");
        measuredParameterProjectionMap.put("id_sampling", "id_sampling");
        measuredParameterProjectionMap.put("id_parameter", "id_parameter"); 
        measuredParameterProjectionMap.put("value", "value"); 
        measuredParameterProjectionMap.put("note", "note"); 
        measuredParameterProjectionMap.put("id_analysistype", "id_analysistype"); 
        

        parameterProjectionMap = new HashMap();
        parameterProjectionMap.put("_id", "_id");
        parameterProjectionMap.put("name", "name");
        parameterProjectionMap.put("sex", "sex");
        parameterProjectionMap.put("smoke", "smoke");
        parameterProjectionMap.put("lage", "lage");
        parameterProjectionMap.put("hage", "hage"); 
        parameterProjectionMap.put("lowvalue", "lowvalue"); 
        parameterProjectionMap.put("highvalue", "highvalue"); 
        parameterProjectionMap.put("id_analysistype", "id_analysistype"); 
        parameterProjectionMap.put("unit", "unit"); 
       

        analysisTypeProjectionMap = new HashMap();
        analysisTypeProjectionMap.put("_id", "_id");
        analysisTypeProjectionMap.put("atname", "atname");
        analysisTypeProjectionMap.put("atpicture", "atpicture");
        analysisTypeProjectionMap.put("atcategory", "atcategory");
        
        profileProjectionMap = new HashMap();
        profileProjectionMap.put("_id", "_id");
        profileProjectionMap.put("prflagadd", "prflagadd");
        profileProjectionMap.put("prcycle", "prcycle");
        profileProjectionMap.put("prperiod", "prperiod");
        profileProjectionMap.put("prstartdate", "prstartdate");
        profileProjectionMap.put("prusenotifications", "prusenotifications");
        profileProjectionMap.put("prtimenotifications", "prtimenotifications");
        profileProjectionMap.put("prpilluse", "prpilluse");
        profileProjectionMap.put("prpillperiod", "prpillperiod");
        profileProjectionMap.put("prpillbreak", "prpillbreak");
        profileProjectionMap.put("prpillstartdate", "prpillstartdate");
        profileProjectionMap.put("prpilltime", "prpilltime");
        profileProjectionMap.put("prvotate", "prvotate");

        categoryProjectionMap = new HashMap();
        categoryProjectionMap.put("_id", "_id");
        categoryProjectionMap.put("cname", "cname");
        categoryProjectionMap.put("cpicture", "cpicture");
        categoryProjectionMap.put("cflag", "cflag");
        
        calcProjectionMap = new HashMap();
        calcProjectionMap.put("_id", "_id");
        calcProjectionMap.put("name", "name");
        calcProjectionMap.put("sex", "sex");
        calcProjectionMap.put("lage", "lage");
        calcProjectionMap.put("hage", "hage");
        calcProjectionMap.put("lowvalue", "lowvalue");
        calcProjectionMap.put("highvalue", "highvalue");
        calcProjectionMap.put("unit", "unit");
        calcProjectionMap.put("picture", "picture"); 
        
        
        periodProjectionMap = new HashMap();
        periodProjectionMap.put("_id", "_id");
        periodProjectionMap.put("dstart", "dstart");
        periodProjectionMap.put("dend", "dend");
        periodProjectionMap.put("flag", "flag");
        periodProjectionMap.put("profile_id", "profile_id");
        periodProjectionMap.put("pcycle", "pcycle");
        periodProjectionMap.put("pmax", "pmax");
        periodProjectionMap.put("pmin", "pmin");        
        
        noteProjectionMap = new HashMap();
        noteProjectionMap.put("_id", "_id");
        noteProjectionMap.put("notedate", "notedate");
        noteProjectionMap.put("intensity", "intensity");
        noteProjectionMap.put("mood", "mood");
        noteProjectionMap.put("color", "color");
        noteProjectionMap.put("pain", "pain");
        noteProjectionMap.put("temperature", "temperature");
        noteProjectionMap.put("note", "note");
        noteProjectionMap.put("profile_id", "profile_id");
        
        femaleNotifProjectionMap = new HashMap();
        femaleNotifProjectionMap.put("_id", "_id");
        femaleNotifProjectionMap.put("fdate", "fdate");
        femaleNotifProjectionMap.put("ftype", "ftype");
        femaleNotifProjectionMap.put("profile_id", "profile_id");        
    }


	/**
	 * Writable handle opened in onCreate and shared by delete, insert, query and update.
	 */
	private SQLiteDatabase database;
	/**
	 * Helper that produced the database handle, kept alongside it.
	 */
	private CalendarDatabase databaseHelper;


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
	    String id;
	    int count = 0;
	    	    
	    switch (uriMatcher.match(uri)){
	     	case TIMENOTIFICATION:
	            count = database.delete("TimeNotification", selection, selectionArgs);
	            break;
	     	case TIMENOTIFICATION_ID:
	            // Segment 1 is the id, e.g. TimeNotification/15 deletes the row with _id 15.
	            id = uri.getPathSegments().get(1);
	            count = database.delete("TimeNotification", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	     	case TIMENOTIFICATION_ID_DRUGTIME_ID:
	            // The last segment is read as id_time, so TimeNotification/4/9 removes every
	            // notification row pointing to drug time 9, not a single row.
	            String vid_time = uri.getLastPathSegment();
	            count = database.delete("TimeNotification", "id_time = " + vid_time
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	    	case DRUGTIME:
	            count = database.delete("DrugTime", selection, selectionArgs);
	            break;
	    	case DRUGTIME_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("DrugTime", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	     	case DRUG:
	            count = database.delete("Drug", selection, selectionArgs);
	            break;
	     	case DRUG_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("Drug", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	     	case PHOTO:
	            count = database.delete("Photo", selection, selectionArgs);
	            break;
	     	case PHOTO_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("Photo", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;     
	        case EVENT:
	            count = database.delete("Event", selection, selectionArgs);
	            break;
	        case EVENT_ID:
	            id = uri.getPathSegments().get(1);
	            // Qualified as Event._id, the same form used by the Event projection map and by
	            // update.
	            count = database.delete("Event", "Event._id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case SAMPLING:
	            count = database.delete("Sampling", selection, selectionArgs);
	            break;	        
	        case SAMPLING_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("Sampling", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	            
	        case MEASUREDPARAMETER:
	            count = database.delete("MeasuredParameter", selection, selectionArgs);
	            break;	        
	        case MEASUREDPARAMETER_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("MeasuredParameter", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	      
	        case SAMPLING_ID_MEASUREDPARAMETER_ID:
	            // Removes every measured value of one sampling: MeasuredParameter/2/6 deletes all
	            // rows with id_sampling 6.
	            String vid_sampling = uri.getLastPathSegment();
	            count = database.delete("MeasuredParameter", "id_sampling = " + vid_sampling
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case PARAMETER:
	            count = database.delete("Parameter", selection, selectionArgs);
	            break;	        	            
	        case PROFILE:
	            count = database.delete("Profile", selection, selectionArgs);
	            break;	        
	        case PROFILE_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("Profile", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case PERIOD:
	            count = database.delete("Period", selection, selectionArgs);
	            break;	        
	        case PERIOD_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("Period", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case FEMALENOTIF:
	            count = database.delete("FemaleNotif", selection, selectionArgs);
	            break;	        
	        case FEMALENOTIF_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("FemaleNotif", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case FEMALENOTIF_PROFILE:
	            // Deletes all notifications of one profile, whose id is taken from the last
	            // segment.
	            String prSel = uri.getLastPathSegment();
	            count = database.delete("FemaleNotif", "profile_id = " + prSel
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	        	        
	        case NOTE:
	            count = database.delete("Note", selection, selectionArgs);
	            break;	            	            
	        case NOTE_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.delete("Note", "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	              
	    	}
	    
	     // Observers of the exact URI passed in are notified even when count is 0 or the URI
	     // matched no branch.
	     getContext().getContentResolver().notifyChange(uri, null);

	     return count;		    
	}



	@Override
	public String getType(Uri uri) {
		return null;
	}



	@Override
	public Uri insert(Uri uri, ContentValues values) {	
		Uri chUri = null;
	    long rowID = -1;	    
	    switch(uriMatcher.match(uri)){
	    	case TIMENOTIFICATION:
	            rowID = database.insert("TimeNotification", null, values);
	            
	            // Any positive id counts as success; -1 is what insert reports when the row could
	            // not be written.
	            if (rowID > 0)
	            {
	                // Built from the table constant rather than from the incoming URI, e.g. row 12
	                // gives .../TimeNotification/12.
	                chUri = ContentUris.withAppendedId(timeNotificationUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;
	    	case DRUGTIME:
	            rowID = database.insert("DrugTime", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(drugTimeUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;
	    	case DRUG:
	            rowID = database.insert("Drug", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(drugUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;
	    	case PHOTO:
	        	rowID = database.insert("Photo", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(photoUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;	      
	        case EVENT:
	            rowID = database.insert("Event", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(eventUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;
	        case SAMPLING:
	            rowID = database.insert("Sampling", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(samplingUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;
	        case MEASUREDPARAMETER:
	            rowID = database.insert("MeasuredParameter", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(measuredParameterUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;	
	        case PARAMETER:
	            rowID = database.insert("Parameter", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(parameterUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;	
	        case PROFILE:
	            rowID = database.insert("Profile", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(profileUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;
	        case PERIOD:
	            rowID = database.insert("Period", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(periodUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;
	        case NOTE:
	            rowID = database.insert("Note", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(noteUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;
	        case FEMALENOTIF:
	            rowID = database.insert("FemaleNotif", null, values);
	            
	            if (rowID > 0)
	            {
	                chUri = ContentUris.withAppendedId(femaleNotifUri, rowID);
	                // уведомляем ContentResolver, что данные по адресу uri изменились
	                getContext().getContentResolver().notifyChange(uri, null);
	            }
	            else
	                throw new SQLException("Failed to insert row into " + uri);
	            break;	            
	        }	    
	         return chUri;
	}



	@Override
	public boolean onCreate() {
		Context context = getContext();
		databaseHelper = new CalendarDatabase(context);
	    database = databaseHelper.getWritableDatabase();
	    return database != null;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
        // Local to each call, so that queries on other threads cannot change them meanwhile
        String[] subQueries, unionQueries;
        String unionQuery;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();	    
        Cursor cursor = null;
        // The default is no ORDER BY; only the cases that assign vorder apply an order, so in all
        // other builder cases the caller's sortOrder is ignored.
        String vorder = "";
        // Working copies of the caller's arguments, so a case can replace them: some append the
        // URI value to the args, some swap in a fixed projection or clear the selection text.
        String vselection = selection;
        String[] vselectionArgs = selectionArgs;
        String[] vprojection = projection;
        // Only DRUG_ID sets a GROUP BY.
        String vgroup = null;
        
        
        switch (uriMatcher.match(uri)){
        	// если запрашиваем все записи
        	case TIMENOTIFICATION:
        		queryBuilder.setTables("TimeNotification");
        		queryBuilder.setProjectionMap(timeNotificationProjectionMap);
              break;
        	case TIMENOTIFICATION_ID:
        		queryBuilder.setTables("TimeNotification");
        		queryBuilder.setProjectionMap(timeNotificationProjectionMap);
              // к условию добавляем, чтобы отобрать только записи нужного времени приема
        		queryBuilder.appendWhere("id_time=?");
        		// appendSelectionArgs puts the URI value after any caller args; with none given,
        		// TimeNotification/3 binds just "3" to id_time=?.
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
              break;
        	case TIMENOTIFICATION_ID_DRUGTIME_ID:
        		queryBuilder.setTables("TimeNotification");
        		queryBuilder.setProjectionMap(timeNotificationProjectionMap);
              // к условию добавляем, чтобы отобрать только нужную запись
        		queryBuilder.appendWhere("_id=?");
        		// Same shape as the case above, but the last segment is the row _id, so
        		// TimeNotification/4/9 returns the single row 9.
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
              break;
        	case DRUGTIME:
        		queryBuilder.setTables("DrugTime");
        		queryBuilder.setProjectionMap(drugTimeProjectionMap);
              break;
        	case DRUGTIME_ID:
        		queryBuilder.setTables("DrugTime");
        		queryBuilder.setProjectionMap(drugTimeProjectionMap);
        		// запрос для отображения времени приема выбранного препарата
        		queryBuilder.appendWhere("id_drug=? OR id_drug=-1");
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
        		// This is the one simple case with a fixed order: ttime sorts the chosen drug's
        		// times together with the id_drug -1 rows in one list, e.g. DrugTime/5 returns
        		// drug 5's times plus every -1 row.
        		vorder = "ttime";
              break;
        	case DRUG_ID:
        		// One row per drug of an event: the LEFT JOIN keeps drugs that have no times, and
        		// COUNT(DrugTime._id) grouped by Drug._id counts their time rows, giving CNT 0
        		// when there are none. Drug/8 lists the drugs with id_event 8 here, whereas delete
        		// and update treat the same segment as a drug's own _id.
        		queryBuilder.setTables("Drug LEFT JOIN DrugTime ON Drug._id=DrugTime.id_drug");
              // к условию добавляем, чтобы отобрать только выбранные препараты для события
        		queryBuilder.appendWhere("id_event=?");
        		// No projection map is set, so these column strings, alias included, go into the
        		// SELECT as written and the caller's projection is not used.
        		vprojection = new String[] {"Drug._id","drname","drdatebegin","drnumdays","drvia","COUNT(DrugTime._id) as CNT"};
	        	vgroup = "Drug._id";
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
        		// Clearing the selection means the caller's WHERE text is not applied for this
        		// code.
        		vselection = "";
              break;
        	case DRUGTIME_ID_LEFT_DRUG_ID:
        		queryBuilder.setTables("DrugTime");
        		queryBuilder.setProjectionMap(drugTimeProjectionMap);
        		// отбираем время приема переданного препарата, а так же записи с отрицательным id_drug
        		queryBuilder.appendWhere("id_drug=? OR id_drug<0");
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
              break;
        	case DRUG_ID_LEFT:
        		queryBuilder.setTables("DrugTime");
        		queryBuilder.setProjectionMap(drugTimeProjectionMap);
              // к условию добавляем, чтобы отобрать только нужное время приема
        		queryBuilder.appendWhere("_id=?");
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
              break;
        	case DRUG:
        		queryBuilder.setTables("Drug");
        		queryBuilder.setProjectionMap(drugProjectionMap);
              break;
        	case DRUG_COUNT:
        		queryBuilder.setTables("Drug");
        		queryBuilder.setProjectionMap(drugProjectionMap);
              // к условию добавляем, чтобы отобрать только нужный препарат
        		queryBuilder.appendWhere("Drug._id=?");
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
              break;
        	// если запрашиваем все записи
        	case PHOTO:      
        		queryBuilder.setTables("Photo");
        		queryBuilder.setProjectionMap(photoProjectionMap);
        		break;      
        	case PHOTO_ID:      
        		queryBuilder.setTables("Photo");
        		queryBuilder.setProjectionMap(photoProjectionMap);
        		// к условию добавляем, чтобы отобрать только выбранные фотографии для события и фотографии с id_event=-1
	        	queryBuilder.appendWhere("id_event=? OR id_event=-1");
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;    	       
	    	// если запрашиваем все записи
        	case EVENT:  
        		// Timeline of the current profile: events, notes and samplings are each shaped
        		// into the same eleven columns so they can be unioned, and the literal flag tells
        		// the sources apart ('1' event, '5' note, '4' sampling).
        		unionQueries = new String[3];
        		// Grouping by event collapses the left-joined Photo and Drug rows into the two
        		// counts; an event with neither still appears, with both counts 0.
        		unionQueries[0] = "select e._id AS _id,name,edate,'1' AS flag,bpicture,dpicture,COUNT(p._id) AS CNT,COUNT(dr._id) AS CNT2,id_body,id_doctor,profile_id from Event e JOIN Settings s ON profile_id=s.svalue LEFT JOIN DOCTOR d ON e.id_doctor = d._id  LEFT JOIN BODY b ON e.id_body = b._id LEFT JOIN PHOTO p ON p.id_event=e._id LEFT JOIN DRUG dr ON dr.id_event=e._id where sname='profile_id'  GROUP BY e._id,name,edate,flag,bpicture,dpicture,id_body,id_doctor,profile_id";
        		// Notes take their date from notedate and place intensity and mood in the two
        		// picture columns; notes and samplings fill the count and body/doctor id columns
        		// with constants.
        		unionQueries[1] = "select n._id AS _id,'' AS name,notedate AS edate,'5' AS flag,intensity AS bpicture,mood AS dpicture,'0' AS CNT,'0' AS CNT2,0 AS id_body,6 AS id_doctor,profile_id from Note n JOIN Settings s ON profile_id=s.svalue WHERE sname='profile_id'";
        		unionQueries[2] = "select s._id AS _id,asname AS name,asdate AS edate,'4' AS flag,'type_analys' AS bpicture,'m10' AS dpicture,'0' AS CNT,'0' AS CNT2,0 AS id_body,22 AS id_doctor,profile_id from Sampling s JOIN Settings se ON profile_id=se.svalue WHERE sname='profile_id'";
	      	    // buildUnionQuery joins the three strings and appends ORDER BY edate DESC, with no
	      	    // limit.
	      	    unionQuery = queryBuilder.buildUnionQuery(unionQueries,"edate DESC",null);
	      	  	// The caller's selection is applied only when arguments are supplied, as an outer
	      	  	// WHERE over the whole union so it can test the shared column names; e.g.
	      	  	// selection flag=? with args {"1"} keeps only event rows. With null or empty args
	      	  	// the selection is dropped.
	      	  	if (selectionArgs != null && selectionArgs.length>0)
		  		{
	      	  		unionQuery = "SELECT * FROM (" + unionQuery + ") WHERE "+vselection;
	      	  		//сама структура запроса должна быть изменена для добавления общего условия							  		
		  		}
	      	    // The caller's args bind directly, since the subqueries themselves contain no
	      	    // placeholders.
	      	    cursor = database.rawQuery(unionQuery, selectionArgs);	      	    
        		cursor.setNotificationUri(getContext().getContentResolver(), uri);	      	    
        		break;
        	case EVENT_ID_MONTH:
	    		// Latest three entries across notes, events and samplings of the current profile,
	    		// with notes showing temperature as name. The limit rides inside the sort string,
	    		// so the compound query ends in ORDER BY edate COLLATE LOCALIZED DESC limit 3. No
	    		// path segment, selection or argument is read.
	    		subQueries = new String[3];
	    		subQueries[0] = "select n._id AS _id,temperature AS name,notedate AS edate,'5' AS flag,intensity AS bpicture,mood AS dpicture,profile_id from Note n JOIN Settings s ON profile_id=s.svalue where sname='profile_id'";
	    		subQueries[1] = "select e._id AS _id,name,edate,'1' AS flag,bpicture,dpicture,profile_id from Event e JOIN Settings s ON profile_id=s.svalue LEFT JOIN DOCTOR d ON e.id_doctor = d._id  LEFT JOIN BODY b ON e.id_body = b._id WHERE sname='profile_id'";
	    		subQueries[2] = "select s._id AS _id,asname AS name,asdate AS edate,'4' AS flag,'type00' AS bpicture,'m10' AS dpicture,profile_id from Sampling s JOIN Settings se ON profile_id=se.svalue WHERE sname='profile_id'";
	      	    unionQuery = queryBuilder.buildUnionQuery(subQueries,"edate COLLATE LOCALIZED DESC limit 3",null);
	    		cursor = database.rawQuery(unionQuery, null);
	    		cursor.setNotificationUri(getContext().getContentResolver(), uri);
	          break;
	        case EVENT_ID_DATE:	
	    		// Entries within a window given by selectionArgs, which must hold at least three
	    		// values: [0] an inclusive lower bound, [1] an exclusive upper bound, and [2] an
	    		// extra strict lower bound applied only to the ndate and tndate sources. Six
	    		// sources are merged and tagged: notes '5', events by edate '1', events by ndate
	    		// '2', drug time notifications '3', samplings '4' and FemaleNotif rows with ftype
	    		// 4 as '7'.
	    		subQueries = new String[6];
	    		subQueries[0] = "select n._id AS _id,temperature AS name,notedate AS edate,'5' AS flag,profile_id,note from Note n JOIN Settings s ON profile_id=s.svalue where sname='profile_id' AND edate>=? AND edate<?";
	    		subQueries[1] = "select e._id AS _id,name,edate,'1' AS flag,profile_id,'' AS note from Event e JOIN Settings s ON profile_id=s.svalue where sname='profile_id' AND edate>=? AND edate<?";
	    		// An event can appear twice, once by edate with flag '1' and once by ndate with
	    		// flag '2', when both dates fall in the window; events with an empty ndate are
	    		// left out of this source.
	    		subQueries[2] = "select e._id AS _id,name,ndate AS edate,'2' AS flag,profile_id,'' AS note from Event e JOIN Settings s ON profile_id=s.svalue where sname='profile_id' AND ndate!='' AND ndate>=? AND ndate<? AND ndate>?";
	    		// Notifications get their drug name through DrugTime and Drug and continue to
	    		// Event before the Settings join restricts them to the current profile.
	    		subQueries[3] = "select tn._id AS _id,drname,tndate AS edate,'3' AS flag,profile_id,'' AS note from TimeNotification tn LEFT JOIN DrugTime d ON tn.id_time = d._id  LEFT JOIN Drug dr ON dr._id = d.id_drug LEFT JOIN Event e ON e._id=dr.id_event JOIN Settings s ON profile_id=s.svalue where sname='profile_id' AND tndate>=? AND tndate<? AND tndate>?";
	    		subQueries[4] = "select s._id AS _id,asname AS name,asdate AS edate,'4' AS flag,profile_id,'' AS note from Sampling s JOIN Settings se ON profile_id=se.svalue where sname='profile_id' AND asdate>=? AND asdate<?";
	    		subQueries[5] = "select f._id AS _id,'' AS name,fdate AS edate,'7' AS flag,profile_id,'' AS note from FemaleNotif f JOIN Settings s ON profile_id=s.svalue where ftype=4 AND sname='profile_id' AND fdate>=? AND fdate<?";
	      	    unionQuery = queryBuilder.buildUnionQuery(subQueries,"edate ASC",null);
	    		// Fourteen arguments in placeholder order: two for notes, two for events, three
	    		// each for the ndate and tndate sources, two for samplings and two for
	    		// FemaleNotif. With args A, B, C a time notification at T is kept when A <= T < B
	    		// and T > C.
	    		cursor = database.rawQuery(unionQuery, new String[] {
	    				selectionArgs[0], selectionArgs[1],
	    				selectionArgs[0], selectionArgs[1],
	    				selectionArgs[0], selectionArgs[1], selectionArgs[2],
	    				selectionArgs[0], selectionArgs[1], selectionArgs[2],
	    				selectionArgs[0], selectionArgs[1],
	    				selectionArgs[0], selectionArgs[1]});
	    		cursor.setNotificationUri(getContext().getContentResolver(), uri);	    		
	          break;	    		
	        case EVENT_ID_MONTH_HOME:
	        	// Same six sources and window arguments as the date case, but each row also
	        	// carries picture names, photo and drug counts and the note text; constant picture
	        	// names fill the rows whose source has none.
	        	unionQueries = new String[6];
	    		unionQueries[0] = "select n._id AS _id,temperature AS name,notedate AS edate,'5' AS flag,intensity AS bpicture,mood AS dpicture,0 AS cnt,0 AS cnt2,profile_id,note from Note n JOIN Settings s ON profile_id=s.svalue where sname='profile_id' AND edate>=? AND edate<? GROUP BY n._id,name,edate,flag,bpicture,dpicture";
	    		unionQueries[1] = "select e._id AS _id,name,edate,'1' AS flag,bpicture,dpicture,COUNT(p._id) AS cnt,COUNT(dr._id) AS cnt2,profile_id,'' AS note from Event e JOIN Settings s ON profile_id=s.svalue LEFT JOIN DOCTOR d ON e.id_doctor = d._id  LEFT JOIN BODY b ON e.id_body = b._id LEFT JOIN PHOTO p ON p.id_event=e._id LEFT JOIN DRUG dr ON dr.id_event=e._id where sname='profile_id' AND edate>=? AND edate<? GROUP BY e._id,name,edate,flag,bpicture,dpicture";
	    		unionQueries[2] = "select e._id AS _id,name,ndate AS edate,'2' AS flag,bpicture,dpicture,COUNT(p._id) AS cnt,COUNT(dr._id) AS cnt2,profile_id,'' AS note from Event e JOIN Settings s ON profile_id=s.svalue LEFT JOIN DOCTOR d ON e.id_doctor = d._id  LEFT JOIN BODY b ON e.id_body = b._id LEFT JOIN PHOTO p ON p.id_event=e._id LEFT JOIN DRUG dr ON dr.id_event=e._id where sname='profile_id' AND ndate!='' AND ndate>=? AND ndate<? AND ndate>? GROUP BY e._id,name,edate,flag,bpicture,dpicture";
	    		// Time notification ids are shifted by 100000, e.g. 7 becomes 100007, so they do
	    		// not equal any event, note or sampling id in the same cursor while those stay
	    		// below 100000.
	    		unionQueries[3] = "select (tn._id + 100000) AS _id,drname AS name,tndate AS edate,'3' AS flag,bpicture,dpicture,'0' AS cnt,'0' AS cnt2,profile_id,'' AS note from TimeNotification tn LEFT JOIN DrugTime d ON tn.id_time = d._id  LEFT JOIN Drug dr ON dr._id = d.id_drug LEFT JOIN Event e ON e._id=dr.id_event LEFT JOIN DOCTOR doc ON e.id_doctor = doc._id  LEFT JOIN BODY b ON e.id_body = b._id JOIN Settings s ON profile_id=s.svalue where sname='profile_id' AND tndate>=? AND tndate<? AND tndate>?";
	    		unionQueries[4] = "select s._id AS _id,asname AS name,asdate AS edate,'4' AS flag,'type_analys' AS bpicture,'m10' AS dpicture,'0' AS cnt,'0' AS cnt2,profile_id,'' AS note from Sampling s JOIN Settings se ON profile_id=se.svalue where sname='profile_id' AND asdate>=? AND asdate<?";
	    		unionQueries[5] = "select f._id AS _id,'' AS name,fdate AS edate,'7' AS flag,'t05' AS bpicture,'d06' AS dpicture,0 AS cnt,0 AS cnt2,profile_id,'' AS note from FemaleNotif f JOIN Settings s ON profile_id=s.svalue where ftype=4 AND sname='profile_id' AND fdate>=? AND fdate<? GROUP BY f._id,name,edate,flag,bpicture,dpicture";
	      	    unionQuery = queryBuilder.buildUnionQuery(unionQueries,"edate ASC",null);
	    		// Only the note and event upper bounds get a trailing space. Under text comparison
	    		// a stored value exactly equal to the bound B then passes edate < 'B ', while a
	    		// value that extends B with a printable character still fails; the other sources
	    		// keep B as a plain exclusive bound.
	    		cursor = database.rawQuery(unionQuery, new String[] {
	    				selectionArgs[0], selectionArgs[1] + " ",
	    				selectionArgs[0], selectionArgs[1] + " ",
	    				selectionArgs[0], selectionArgs[1], selectionArgs[2],
	    				selectionArgs[0], selectionArgs[1], selectionArgs[2],
	    				selectionArgs[0], selectionArgs[1],
	    				selectionArgs[0], selectionArgs[1]});
	    		cursor.setNotificationUri(getContext().getContentResolver(), uri);	    		
	          break;	          
	        case EVENT_ID:      
        		// Body and Doctor are left-joined, so an event without either still returns, with
        		// nulls in their columns.
        		queryBuilder.setTables("(Event LEFT JOIN Body ON id_body=Body._id) LEFT JOIN Doctor ON id_doctor=Doctor._id");
        		queryBuilder.setProjectionMap(eventProjectionMap);
        		// к условию добавляем, чтобы выбрать конкретное событие
	        	queryBuilder.appendWhere("Event._id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	        	// Unlike most builder cases, this one uses the caller's sortOrder when one is
	        	// given.
	        	vorder = sortOrder;
	        	if(TextUtils.isEmpty(sortOrder))
	            {
	                // если сортировка не задана, то сортируем по дате добавления
	                vorder = "adddate COLLATE LOCALIZED DESC";
	            }
	        	break;
	        case DOCTOR:
	        	// Doctor 1 is forced to the top: it gets SubQueryNr 0 and every other doctor gets
	        	// 1. The ORDER BY SubQueryNr,dname closes the second string, and SQLite applies a
	        	// trailing ORDER BY to the whole compound, so the result is doctor 1 followed by
	        	// the rest sorted by name.
	        	subQueries = new String[2];
		        subQueries[0] = "select _id,dname,dpicture,0 AS SubQueryNr from Doctor where _id=1";
		        subQueries[1] = "select _id,dname,dpicture,1 AS SubQueryNr from Doctor where _id!=1 ORDER BY SubQueryNr,dname";
		        unionQuery = queryBuilder.buildUnionQuery(subQueries,null,null);
		        cursor = database.rawQuery(unionQuery, null);
	        	cursor.setNotificationUri(getContext().getContentResolver(), uri);	    		
	            break;
	        case DOCTOR_ID:      
        		queryBuilder.setTables("Doctor");
        		queryBuilder.setProjectionMap(doctorProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужного доктора
	        	queryBuilder.appendWhere("Doctor._id=?");        	
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});            
	        	break;	  
	        case BODY:
	            // если запрашиваем все записи
        		queryBuilder.setTables("Body");
        		queryBuilder.setProjectionMap(bodyProjectionMap); 	        	
	            break;
	        case BODY_ID:      
        		queryBuilder.setTables("Body");
        		queryBuilder.setProjectionMap(bodyProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужную область тела
	        	queryBuilder.appendWhere("Body._id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	        	break;	  
	        case SETTINGS:
        		// Plain table read; the Settings row whose sname is 'profile_id' is the one the
        		// report queries join on to find the current profile.
        		queryBuilder.setTables("Settings");
        		queryBuilder.setProjectionMap(settingsProjectionMap); 	        	
	            break;
	        case SAMPLING:
        		queryBuilder.setTables("Sampling");
        		queryBuilder.setProjectionMap(samplingProjectionMap); 	        	
	            break;
	        case SAMPLING_ID:
        		queryBuilder.setTables("Sampling");
        		queryBuilder.setProjectionMap(samplingProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужный анализ
	        	queryBuilder.appendWhere("_id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	        	break;	   
	        case MEASUREDPARAMETER:
        		queryBuilder.setTables("MeasuredParameter");
        		queryBuilder.setProjectionMap(measuredParameterProjectionMap); 	        	
	            break;	          
	        case MEASUREDPARAMETER_ID:   
	        	// Measured values of one sampling with their parameter's name, normal range and
	        	// unit plus the analysis type's picture; MeasuredParameter/9 lists sampling 9.
	        	// Filtering on id_sampling, a MeasuredParameter column, drops a sampling with no
	        	// measured rows despite the LEFT JOIN.
	        	queryBuilder.setTables("Sampling LEFT JOIN MeasuredParameter ON Sampling._id=MeasuredParameter.id_sampling LEFT JOIN Parameter ON MeasuredParameter.id_parameter=Parameter._id LEFT JOIN AnalysisType ON Parameter.id_analysistype=AnalysisType._id");
        		// к условию добавляем, чтобы отобрать только нужный анализ
		       queryBuilder.appendWhere("id_sampling=?");
        	// Fixed projection with no map, so the caller's projection is not used; the caller's
        	// selection text is cleared just below as well.
        	vprojection = new String[] { "MeasuredParameter._id", "value", "name", "lowvalue", "highvalue", "unit", "atpicture", "id_sampling", "id_analysistype" };	     
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	        	vselection = "";
	        	break;	 
	        case SAMPLING_ID_MEASUREDPARAMETER_ID:   
	        	// History of one parameter across the current profile's samplings:
	        	// MeasuredParameter/0/3 returns every measured value of parameter 3 with its
	        	// sampling date, and the Settings join keeps only samplings whose profile_id
	        	// equals the stored profile.
	        	queryBuilder.setTables("Sampling JOIN Settings ON Sampling.profile_id=Settings.svalue JOIN MeasuredParameter ON Sampling._id=MeasuredParameter.id_sampling LEFT JOIN Parameter ON MeasuredParameter.id_parameter=Parameter._id");
        		// к условию добавляем, чтобы отобрать только нужный параметр
		        queryBuilder.appendWhere("id_parameter=? AND sname='profile_id'");
        		vprojection = new String[] { "MeasuredParameter._id", "value", "name", "lowvalue", "highvalue", "unit", "id_sampling", "asdate", "id_analysistype", "Parameter._id AS PID" };
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	        	vselection = "";
	        	// The caller's order applies when given; otherwise ASDATE DESC, which SQLite reads
	        	// as asdate since identifiers are case-insensitive, puts the latest sampling
	        	// first.
	        	vorder = sortOrder;
	    	if(TextUtils.isEmpty(sortOrder))
            {
                // если сортировка не задана, то сортируем по дате анализа
                vorder = "ASDATE DESC";
            }
	        	break;
	        case PARAMETER:
        		queryBuilder.setTables("Parameter");
        		queryBuilder.setProjectionMap(parameterProjectionMap); 	        	
	            break;	          
	        case PARAMETER_ID:
	        case PARAMETER_EID_ID:	        	
	        	// Reference parameters that fit the current profile: a parameter matches when its
	        	// sex and smoke equal the profile's prsex and prsmoke, or are 0, which acts as
	        	// any. For example a parameter with sex 0 and smoke 2 applies to every profile
	        	// whose prsmoke is 2.
	        	queryBuilder.setTables("Parameter JOIN Profile ON (sex=prsex OR sex=0) AND (smoke=prsmoke OR smoke=0) JOIN Settings ON Profile._id=Settings.svalue");
	    	vprojection = new String[] { "Parameter._id", "name", "sex", "smoke", "lowvalue", "highvalue", "unit", "id_analysistype"};	     
		        // к условию добавляем, чтобы отобрать параметры нужного типа анализа
	        	if (uriMatcher.match(uri) == PARAMETER_ID){
	        		queryBuilder.appendWhere("id_analysistype=? AND sname='profile_id'");
			        vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});}
	        	else
	        	{
	        		// Age-aware variant for Parameter/S/T: T is the analysis type and S the
	        		// sampling whose asdate, with the profile's prborn, yields calc. lage 0 and
	        		// hage 0 means no age limit; otherwise lage < calc <= hage, so with lage 18
	        		// and hage 45 an age of exactly 18.0 is excluded and 45.0 included.
	        		queryBuilder.appendWhere("id_analysistype=? AND ((lage=0 AND hage=0) OR (calc>lage AND calc<=hage)) AND sname='profile_id'");
			        vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
			        // Replaces the tables set before the if, adding Sampling so asdate is
			        // available to the calc expression.
			        queryBuilder.setTables("Parameter JOIN Profile ON (sex=prsex OR sex=0) AND (smoke=prsmoke OR smoke=0) JOIN Sampling ON Sampling._id="+uri.getPathSegments().get(1)+" JOIN Settings ON Profile._id=Settings.svalue");
				    // calc is the age in years at the sampling date: characters 1-4, 6-7 and 9-10
				    // of each stored date are joined with dashes for julianday, and the day
				    // difference is divided by 365, e.g. 10950 days give 30.0. SQLite lets the
				    // WHERE clause refer to this alias.
				    vprojection = new String[] { "Parameter._id", "name", "sex", "smoke", "(julianday(substr(asdate, 1, 4) || '-' || substr(asdate, 6, 2) || '-' || substr(asdate, 9, 2)) - julianday(substr(prborn, 1, 4) || '-' || substr(prborn, 6, 2) || '-' || substr(prborn, 9, 2)))/365 AS calc", "lowvalue", "highvalue", "unit", "id_analysistype", "lage", "hage" };	     
	        	}
	            break;	        
	        case ANALYSISTYPE:   
        		queryBuilder.setTables("AnalysisType");
        		queryBuilder.setProjectionMap(analysisTypeProjectionMap); 	        	
	            break;
	        case ANALYSISTYPE_ID:
        		queryBuilder.setTables("AnalysisType");
        		queryBuilder.setProjectionMap(analysisTypeProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужный анализ
	        	queryBuilder.appendWhere("_id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;
	        case PROFILE:   
        		queryBuilder.setTables("Profile");
        		queryBuilder.setProjectionMap(profileProjectionMap); 	        	
	            break;
	        case PROFILE_ID:
        		queryBuilder.setTables("Profile");
        		queryBuilder.setProjectionMap(profileProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужный профиль
	        	queryBuilder.appendWhere("_id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;
	        case CATEGORY:
        		queryBuilder.setTables("Category");
        		queryBuilder.setProjectionMap(categoryProjectionMap);         		
        		// Category 25 is listed first, then 1, then 24, then all the others; the query has
        		// no ORDER BY, so the final row order is whatever SQLite returns for the compound.
        		// The tables and projection map set just above do not enter this SQL, which comes
        		// only from the four strings.
        		subQueries = new String[4];
		        subQueries[0] = "select * from Category WHERE _id=25";
		        subQueries[1] = "select * from Category WHERE _id=1";
		        subQueries[2] = "select * from Category WHERE _id=24";
		        subQueries[3] = "select * from Category WHERE _id!=1 AND _id!=24 AND _id!=25";
		        unionQuery = queryBuilder.buildUnionQuery(subQueries,null,null);
		        cursor = database.rawQuery(unionQuery, null);
	        	cursor.setNotificationUri(getContext().getContentResolver(), uri);	    		
	            break;
	        case CATEGORY_ID:
	        	queryBuilder.setTables("Category");
        		queryBuilder.setProjectionMap(categoryProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужную категорию
	        	queryBuilder.appendWhere("_id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;
	        case ANALYSISTYPE_CATEGORY:
	        	queryBuilder.setTables("AnalysisType");
        		queryBuilder.setProjectionMap(analysisTypeProjectionMap);
        		// к условию добавляем, чтобы отобрать только анализы нужной категории
	        	queryBuilder.appendWhere("atcategory=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;
	        case CALC:
	        	queryBuilder.setTables("Calc JOIN Profile ON (sex=prsex OR sex=0) JOIN Settings ON Profile._id=Settings.svalue");
                // Calculators for the current profile, filtered by sex (0 matches any) and by the
                // profile's age today. Today comes from Calendar.getInstance in the default time
                // zone, formatted yyyy-MM-dd and embedded as a literal, so calc is the age in
                // years from prborn to today; the lage/hage rule is the same as for Parameter/S/T.
                Calendar currentDate = Calendar.getInstance();
	        	vprojection = new String[] { "Calc._id", "name", "sex", "lowvalue", "highvalue", "unit", "picture", "(julianday('"+new SimpleDateFormat("yyyy-MM-dd").format(currentDate.getTime())+"') - julianday(substr(prborn, 1, 4) || '-' || substr(prborn, 6, 2) || '-' || substr(prborn, 9, 2)))/365 AS calc" };	     
	        	queryBuilder.appendWhere("((lage=0 AND hage=0) OR (calc>lage AND calc<=hage))  AND sname='profile_id'");        	
	        	break;	   
	        case CALC_ID:
	        	queryBuilder.setTables("Calc JOIN Profile ON (sex=prsex OR sex=0) JOIN Settings ON Profile._id=Settings.svalue");
                currentDate = Calendar.getInstance();
	        	vprojection = new String[] { "Calc._id", "name", "sex", "lowvalue", "highvalue", "unit", "picture", "(julianday('"+new SimpleDateFormat("yyyy-MM-dd").format(currentDate.getTime())+"') - julianday(substr(prborn, 1, 4) || '-' || substr(prborn, 6, 2) || '-' || substr(prborn, 9, 2)))/365 AS calc" };	     
	        	// Same as CALC plus Calc._id equal to the last segment, so Calc/2 returns
	        	// calculator 2 only when the profile's sex and age also fit it.
	        	queryBuilder.appendWhere("Calc._id=? AND ((lage=0 AND hage=0) OR (calc>lage AND calc<=hage))  AND sname='profile_id'");        	       		
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	        	break;
	        case EVENT_PROFILE:
        		// Event/a/b/c/d/e/f lists events through the projection map with no filter; the
        		// seven-number form below keeps those whose profile_id equals the seventh number.
        		queryBuilder.setTables("Event");
        		queryBuilder.setProjectionMap(eventProjectionMap); 	        	
	            break;
	        case EVENT_PROFILE_ID:
        		queryBuilder.setTables("Event");
        		queryBuilder.setProjectionMap(eventProjectionMap); 	        	
        		// к условию добавляем, чтобы отобрать только события нужного профиля
	        	queryBuilder.appendWhere("profile_id=?"); 
        		vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;
	        case FEMALENOTIF:
        		queryBuilder.setTables("FemaleNotif");
        		queryBuilder.setProjectionMap(femaleNotifProjectionMap); 	        	
	            break;	
        	case FEMALENOTIF_ID:
        		queryBuilder.setTables("FemaleNotif");
        		queryBuilder.setProjectionMap(femaleNotifProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужное уведомление
	        	queryBuilder.appendWhere("_id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;
        	case PERIOD:
        		queryBuilder.setTables("Period");
        		queryBuilder.setProjectionMap(periodProjectionMap); 	        	
	            break;	
        	case PERIOD_ID:
        		queryBuilder.setTables("Period");
        		queryBuilder.setProjectionMap(periodProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужный период
	        	queryBuilder.appendWhere("_id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;
        	case NOTE:
        		queryBuilder.setTables("Note");
        		queryBuilder.setProjectionMap(noteProjectionMap); 	        	
	            break;	
        	case NOTE_ID:
        		queryBuilder.setTables("Note");
        		queryBuilder.setProjectionMap(noteProjectionMap);
        		// к условию добавляем, чтобы отобрать только нужную заметку
	        	queryBuilder.appendWhere("_id=?");        	
	        	vselectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
	            break;

        	case DRUG_TIMENOTIFICATION_HOME:
	    		// Items from selectionArgs[0] onward, which the caller must supply: events by
	    		// ndate ('2'), drug time notifications ('3', ids shifted by 100000 and eid set to
	    		// the owning event) and FemaleNotif rows ('6') with their ftype. Each source has
	    		// one placeholder, all bound to the same value, and the caller's sortOrder becomes
	    		// the union's ORDER BY, with none when it is null.
	    		unionQueries = new String[3];
	    		unionQueries[0] = "select e._id AS _id,'0' AS eid,name,ndate AS edate,ndate,'2' AS flag,bpicture,dpicture,COUNT(p._id) AS CNT,COUNT(dr._id) AS CNT2,'0' AS ftype,profile_id from Event e JOIN Settings s ON profile_id=s.svalue LEFT JOIN DOCTOR d ON e.id_doctor = d._id  LEFT JOIN BODY b ON e.id_body = b._id LEFT JOIN PHOTO p ON p.id_event=e._id LEFT JOIN DRUG dr ON dr.id_event=e._id where sname='profile_id' AND ndate!='' AND ndate>=? GROUP BY e._id,name,edate,flag,bpicture,dpicture";
	    		unionQueries[1] = "select (tn._id + 100000) AS _id,e._id AS eid,drname AS name,tndate AS edate,tndate AS ndate,'3' AS flag,'t05' AS bpicture,dpicture,'0' AS CNT,'0' AS CNT2,'0' AS ftype, profile_id from TimeNotification tn LEFT JOIN DrugTime d ON tn.id_time = d._id  LEFT JOIN Drug dr ON dr._id = d.id_drug LEFT JOIN Event e ON e._id=dr.id_event LEFT JOIN DOCTOR doc ON e.id_doctor = doc._id  LEFT JOIN BODY b ON e.id_body = b._id JOIN Settings s ON profile_id=s.svalue where sname='profile_id' AND tndate>=?";
	    		// The CASE picks a picture name for ftype 1 to 4; any other ftype leaves bpicture
	    		// NULL since there is no ELSE. ndate in the WHERE here is the fdate alias.
	    		unionQueries[2] = "select f._id AS _id,'0' AS eid,'' AS name,fdate AS edate,fdate AS ndate,'6' AS flag,CASE WHEN ftype=1 THEN 'w01' WHEN ftype=2 THEN 'w02' WHEN ftype=3 THEN 'w06' WHEN ftype=4 THEN 't05' END AS bpicture,'d06' AS dpicture,0 AS CNT,0 AS CNT2,ftype,profile_id from FemaleNotif f JOIN Settings s ON profile_id=s.svalue where sname='profile_id' AND ndate!='' AND ndate>=? GROUP BY f._id,name,edate,flag,bpicture,dpicture";
	      	    unionQuery = queryBuilder.buildUnionQuery(unionQueries,sortOrder,null);
	    		cursor = database.rawQuery(unionQuery, new String[] {selectionArgs[0], selectionArgs[0], selectionArgs[0]});
	    		cursor.setNotificationUri(getContext().getContentResolver(), uri);
	          break;	            
        	default:
                // Unknown codes end here, as do registered ones with no query case, such as
                // Period/a/b and FemaleNotif/a/b.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
	    // Runs the builder for every case that did not already set cursor through rawQuery; the
	    // excluded codes are the Event month/date/home range and the four other UNION cases. A new
	    // rawQuery case must be added to this chain too, or its cursor is replaced. The builder
	    // emits SELECT projection FROM tables WHERE (appended fragment) AND (selection) GROUP BY
	    // vgroup ORDER BY vorder, omitting empty parts.
	    if(uriMatcher.match(uri) < EVENT_ID_MONTH || uriMatcher.match(uri) > EVENT_ID_MONTH_HOME){
	        if(uriMatcher.match(uri) != CATEGORY){
        if(uriMatcher.match(uri) != DOCTOR){
	    	if(uriMatcher.match(uri) != DRUG_TIMENOTIFICATION_HOME){
	        if(uriMatcher.match(uri) != EVENT){
	        	cursor = queryBuilder.query(database, vprojection, vselection, vselectionArgs, vgroup, null, vorder);
	        	// The cursor registers on the request URI, so a write that notifies that same URI
	        	// reaches it.
	        	cursor.setNotificationUri(getContext().getContentResolver(), uri);
	        	} } } } } 
	     
	    return cursor;		

	}



	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String id;
	    int count = 0;
	    switch (uriMatcher.match(uri)){	    		    
	    	case TIMENOTIFICATION:
	            count = database.update("TimeNotification", values, selection, selectionArgs);
	            break;
	    	case TIMENOTIFICATION_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("TimeNotification", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	    	case DRUGTIME:
	            count = database.update("DrugTime", values, selection, selectionArgs);
	            break;
	    	case DRUGTIME_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("DrugTime", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	    	case DRUG:
	            count = database.update("Drug", values, selection, selectionArgs);
	            break;
	    	case DRUG_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("Drug", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	    	case PHOTO:
	            count = database.update("Photo", values, selection, selectionArgs);
	            break;
	    	case PHOTO_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("Photo", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case EVENT:
	            count = database.update("Event", values, selection, selectionArgs);
	            break;
	        case EVENT_ID:
	            id = uri.getPathSegments().get(1);
	            // Event and Doctor ids are written table-qualified, as in their projection maps.
	            count = database.update("Event", values, "Event._id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case DOCTOR:
	            count = database.update("Doctor", values, selection, selectionArgs);
	            break;
	        case DOCTOR_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("Doctor", values, "Doctor._id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case SETTINGS:
	            count = database.update("Settings", values, selection, selectionArgs);
	            break;
	        case SAMPLING:
	            count = database.update("Sampling", values, selection, selectionArgs);
	            break;
	        case SAMPLING_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("Sampling", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case MEASUREDPARAMETER:
	            count = database.update("MeasuredParameter", values, selection, selectionArgs);
	            break;
	        case MEASUREDPARAMETER_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("MeasuredParameter", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case PARAMETER:
	            count = database.update("Parameter", values, selection, selectionArgs);
	            break;
	        case PARAMETER_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("Parameter", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;
	        case ANALYSISTYPE:
	            count = database.update("AnalysisType", values, selection, selectionArgs);
	            break;	        
	        case ANALYSISTYPE_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("AnalysisType", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	            
	        case PROFILE:
	            count = database.update("Profile", values, selection, selectionArgs);
	            break;
	        case PROFILE_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("Profile", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	         
	        case PERIOD:
	            count = database.update("Period", values, selection, selectionArgs);
	            break;
	        case PERIOD_ID:
	            id = uri.getPathSegments().get(1);
	            // Here segment 1 is a profile id, not a row id: Period/3 updates every period row
	            // with profile_id 3.
	            count = database.update("Period", values, "profile_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	         
	        case PERIOD_MONTH:
	            // The last segment is the period's own _id, so Period/0/8 updates only row 8.
	            id = uri.getLastPathSegment();
	            count = database.update("Period", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	       	            
	        case NOTE:
	            count = database.update("Note", values, selection, selectionArgs);
	            break;
	        case NOTE_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("Note", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	     
	        case FEMALENOTIF:
	            count = database.update("FemaleNotif", values, selection, selectionArgs);
	            break;
	        case FEMALENOTIF_ID:
	            id = uri.getPathSegments().get(1);
	            count = database.update("FemaleNotif", values, "_id = " + id
	                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
	                        selectionArgs);
	            break;	            
	        default:
	            throw new IllegalArgumentException("Unknown URI " + uri);
	    	}	    
		     // Sent for the exact URI after the update, whatever count is.
		     getContext().getContentResolver().notifyChange(uri, null);
		     return count;
	}

}
