/*
 * Response model for one carpool's details. It combines BaseModel's status fields with a data
 * wrapper holding a single CarpoolDetail, which in turn lists the related users. Reading goes
 * getData, then getCarpoolDetail, then getUsers. Each step can return null, because none of these
 * object getters supplies a default. The nested classes are inner rather than static, so creating
 * one needs an enclosing CarpoolDetailModel instance.
 */
package com.qualavik.mvc.model.carpool;

import com.qualavik.mvc.model.base.BaseModel;
import com.qualavik.mvc.model.base.CheckModel;

import java.util.List;

public class CarpoolDetailModel extends BaseModel {

    /**
     * message : success
     * data : {"carpoolDetail":{}}
     */

    private DataBean data;

    /**
     * Returns null until setData is called. Guard against null before reaching into the detail.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class CarpoolDetail extends CheckModel {
        /**
         * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
         * missing value.
         */
        private int user_id;
        /**
         * Read and written through getImagePath and setImagePath, whose names differ from this
         * field's name; renaming either side breaks the match.
         */
        private String imgPath;
        private String nickName;
        private int sex;
        private String time;
        private String start_time;
        private String from_station;
        private String arrive;
        private String create_time;
        private int number;
        /**
         * This is the detail's own field. It is separate from the message the enclosing response
         * inherits from BaseModel.
         */
        private String message;
        private int focusCount;
        /**
         * getUsers returns this list as stored, so it is null until set and there is no empty-list
         * fallback.
         */
        private List<CarpoolDetailUser> users;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getImagePath() {
            return checkNullString(imgPath);
        }

        public void setImagePath(String imagePath) {
            this.imgPath = imagePath;
        }

        public String getNickName() {
            return checkNullString(nickName);
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getTime() {
            return checkNullString(time);
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStart_time() {
            return checkNullString(start_time);
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getFrom_station() {
            return checkNullString(from_station);
        }

        public void setFrom_station(String from_station) {
            this.from_station = from_station;
        }

        public String getArrive() {
            return checkNullString(arrive);
        }

        public void setArrive(String arrive) {
            this.arrive = arrive;
        }

        public String getCreate_time() {
            return checkNullString(create_time);
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getMessage() {
            return checkNullString(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getFocusCount() {
            return focusCount;
        }

        public void setFocusCount(int focusCount) {
            this.focusCount = focusCount;
        }

        public List<CarpoolDetailUser> getUsers() {
            return users;
        }

        public void setUsers(List<CarpoolDetailUser> users) {
            this.users = users;
        }
    }

    /**
     * Only wraps carpoolDetail. It does not extend CheckModel because it holds no strings to
     * null-check.
     */
    public class DataBean {
        private CarpoolDetail carpoolDetail;

        public CarpoolDetail getCarpoolDetail() {
            return carpoolDetail;
        }

        /**
         * The parameter is named data but is stored into carpoolDetail, not into the outer model's
         * data field.
         */
        public void setCarpoolDetail(CarpoolDetail data) {
            carpoolDetail = data;
        }
    }

    public class CarpoolDetailUser extends CheckModel {

        /**
         * id : 2
         * phone :
         * nickName : :
         * imgPath :
         * isNewConfirm : 0
         */
        private int userId;
        private String phone;
        private String nickName;
        private String imgPath;
        /**
         * Held as text. The sample value 0 therefore arrives as the string 0, and a numeric check
         * must compare strings or parse the value first.
         */
        private String isNewConfirm;

        public int getId() {
            return userId;
        }

        public void setId(int id) {
            this.userId = id;
        }

        public String getPhone() {
            return checkNullString(phone);
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickName() {
            return checkNullString(nickName);
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getImgPath() {
            return checkNullString(imgPath);
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getIsNewConfirm() {
            return checkNullString(isNewConfirm);
        }

        public void setIsNewConfirm(String isNewConfirm) {
            this.isNewConfirm = isNewConfirm;
        }
    }
}
