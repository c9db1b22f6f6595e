/*
 * Registers a new frequent passenger, student details included, for the session named by
 * cookieKey. Every field is sent as an encoded query parameter of a single GET to the addPersonals
 * endpoint. The unparsed outcome is reported to EventAddPassenger listeners. The controller is an
 * eagerly created singleton with no state of its own.
 */
package com.qualavik.mvc.controller.ticket;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualavik.mvc.controller.user.BaseBizModule;
import com.qualavik.until.HiTuHttpUtils;
import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public class AddPassenger12306Controller extends BaseBizModule {
    private static AddPassenger12306Controller sInstance = new AddPassenger12306Controller();

    public static AddPassenger12306Controller getInstance() {
        return sInstance;
    }

    private AddPassenger12306Controller() {
    }

    /**
     * There are 26 positional String parameters of one type, so the compiler cannot catch swapped
     * arguments. Their order also differs from editPassenger12306: address is ninth here but third
     * there. The query string follows this parameter order.
     */
    public void addPassenger(String cookieKey, String _birthDate, String passenger_name, String passenger_id_type_code,
                             String passenger_id_no, String mobile_no, String phone_no, String email, String address
            , String postalcode, String sex_code, String passenger_type, String country_code, String department,
                             String enter_year, String preference_card_no, String preference_from_station_code, String
                                     preference_from_station_name, String preference_to_station_code, String preference_to_station_name, String province_code,
                             String school_class, String school_code, String school_name, String school_system, String student_no) {
        // Values are URL-encoded (UTF-8) before being concatenated into a GET query. Student fields use the
        // "studentInfoDTO." prefix here but not in the edit request.
        String url = "https://app.railticket.example/passenger/addPersonals?cookieKey=" + HiTuHttpUtils.encode(cookieKey) + "&_birthDate=" + HiTuHttpUtils.encode(_birthDate)
                + "&passenger_name=" + HiTuHttpUtils.encode(passenger_name) + "&passenger_id_type_code=" + HiTuHttpUtils.encode(passenger_id_type_code) +
                "&passenger_id_no=" + HiTuHttpUtils.encode(passenger_id_no) + "&mobile_no=" + HiTuHttpUtils.encode(mobile_no) + "&phone_no=" + HiTuHttpUtils.encode(phone_no) + "&email=" + HiTuHttpUtils.encode(email) + "&address=" + HiTuHttpUtils.encode(address)
                + "&postalcode=" + HiTuHttpUtils.encode(postalcode) + "&sex_code=" + HiTuHttpUtils.encode(sex_code) + "&passenger_type=" + HiTuHttpUtils.encode(passenger_type) + "&country_code=" + HiTuHttpUtils.encode(country_code)
                + "&studentInfoDTO.department=" + HiTuHttpUtils.encode(department) + "&studentInfoDTO.enter_year=" + HiTuHttpUtils.encode(enter_year) + "&studentInfoDTO.preference_card_no=" +
                HiTuHttpUtils.encode(preference_card_no) + "&studentInfoDTO.preference_from_station_code=" + HiTuHttpUtils.encode(preference_from_station_code) + "&studentInfoDTO.preference_from_station_name=" + HiTuHttpUtils.encode(preference_from_station_name)
                + "&studentInfoDTO.preference_to_station_code=" + HiTuHttpUtils.encode(preference_to_station_code) + "&studentInfoDTO.preference_to_station_name=" + HiTuHttpUtils.encode(preference_to_station_name) + "&studentInfoDTO.province_code=" +
                HiTuHttpUtils.encode(province_code) + "&studentInfoDTO.school_class=" + HiTuHttpUtils.encode(school_class) + "&studentInfoDTO.school_code=" + HiTuHttpUtils.encode(school_code) + "&studentInfoDTO.school_name=" + HiTuHttpUtils.encode(school_name) + "&studentInfoDTO.school_system=" +
                HiTuHttpUtils.encode(school_system) + "&studentInfoDTO.student_no=" + HiTuHttpUtils.encode(student_no);
        // All data is in the query string, so the request is a plain GET with no body; the
        // response text is forwarded without being parsed.
        HiTuHttpUtils.get(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                notifyEvent(EventAddPassenger.class, ErrorCode.SUCCESS, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyEvent(EventAddPassenger.class, ErrorCode.SERVER_ERROR, error.getMessage());
            }
        });

    }

    /**
     * On SUCCESS result is the raw body, so checking any status the server puts inside that body
     * is left to the listener; on SERVER_ERROR it is the Volley message.
     */
    public interface EventAddPassenger extends Event {
        void addPassengerResult(ErrorCode errorCode, String result);
    }


}
