/*
 * Updates a stored passenger for the session named by cookieKey with one GET to the edit endpoint.
 * The request carries the passenger's previous name, ID type and ID number as old_ prefixed fields
 * next to the new values. All values are encoded and joined into the query string in parameter
 * order. The response body, or the Volley error message, is delivered to EventEditPassenger12306
 * listeners. The controller is an eagerly built singleton shared by all callers.
 */
package com.qualavik.mvc.controller.ticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public class EditPassenger12306Controller extends BaseBizModule {
    private static EditPassenger12306Controller sInstance = new EditPassenger12306Controller();

    public static EditPassenger12306Controller getInstance() {
        return sInstance;
    }

    private EditPassenger12306Controller() {

    }

    /**
     * 修改乘客信息 edit passenger info
     */
    public void editPassenger12306(String cookieKey, String _birthDate, String address, String country_code,
                                   String email, String mobile_no, String old_passenger_id_no,
                                   String old_passenger_id_type_code, String old_passenger_name, String passenger_id_no,
                                   String passenger_id_type_code, String passenger_name,
                                   String passenger_type, String phone_no, String postalcode,
                                   String sex_code, String department, String enter_year,
                                   String preference_card_no, String preference_from_station_code,
                                   String preference_from_station_name, String preference_to_station_code,
                                   String preference_to_station_name, String province_code, String school_class,
                                   String school_code, String school_name, String school_system, String student_no) {
        // Student fields are sent without the "studentInfoDTO." prefix used by the add request. Every
        // value is URL-encoded as UTF-8.
        String url = "https://app.railticket.example/passenger/edit?cookieKey=" + HiTuHttpUtils.encode(cookieKey) + "&_birthDate=" + HiTuHttpUtils.encode(_birthDate) +
                "&address=" + HiTuHttpUtils.encode(address) + "&country_code=" + HiTuHttpUtils.encode(country_code) + "&email=" + HiTuHttpUtils.encode(email) + "&mobile_no=" +
                HiTuHttpUtils.encode(mobile_no) + "&old_passenger_id_no=" + HiTuHttpUtils.encode(old_passenger_id_no) + "&old_passenger_id_type_code=" +
                HiTuHttpUtils.encode(old_passenger_id_type_code) + "&old_passenger_name=" + HiTuHttpUtils.encode(old_passenger_name) + "&passenger_id_no=" +
                HiTuHttpUtils.encode(passenger_id_no) + "&passenger_id_type_code=" + HiTuHttpUtils.encode(passenger_id_type_code) + "&passenger_name=" +
                HiTuHttpUtils.encode(passenger_name) + "&passenger_type=" + HiTuHttpUtils.encode(passenger_type) + "&phone_no=" + HiTuHttpUtils.encode(phone_no) +
                "&postalcode=" + HiTuHttpUtils.encode(postalcode) + "&sex_code=" + HiTuHttpUtils.encode(sex_code) + "&department=" + HiTuHttpUtils.encode(department) +
                "&enter_year=" + HiTuHttpUtils.encode(enter_year) + "&preference_card_no=" + HiTuHttpUtils.encode(preference_card_no) +
                "&preference_from_station_code=" + HiTuHttpUtils.encode(preference_from_station_code) + "&preference_from_station_name=" +
                HiTuHttpUtils.encode(preference_from_station_name) + "&preference_to_station_code=" + HiTuHttpUtils.encode(preference_to_station_code) +
                "&preference_to_station_name=" + HiTuHttpUtils.encode(preference_to_station_name) + "&province_code=" + HiTuHttpUtils.encode(province_code) +
                "&school_class=" + HiTuHttpUtils.encode(school_class) + "&school_code=" + HiTuHttpUtils.encode(school_code) + "&school_name=" + HiTuHttpUtils.encode(school_name) +
                "&school_system=" + HiTuHttpUtils.encode(school_system) + "&student_no=" + HiTuHttpUtils.encode(student_no);
        // Sent as a GET because every value is already in the URL; the response text is passed on
        // unparsed.
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventEditPassenger12306.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventEditPassenger12306.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });
    }

    /**
     * editPassenger12306Result receives the raw body on SUCCESS and the Volley error message on
     * SERVER_ERROR.
     */
    public interface EventEditPassenger12306 extends Event {
        void editPassenger12306Result(ErrorCode errorCode, String result);
    }
}
