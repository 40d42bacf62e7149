/*
 * Describes one course record with int ids and counters, text fields for names, images, teacher
 * details and links, a float star_num and an int downloadStatues. Almost every method is a direct
 * getter or setter. The one exception is getFileName, which derives the name from url whenever url
 * is set and writes it back into fileName. Reading the name can therefore change state and
 * silently replace a value given to setFileName.
 */
package com.welrarex.bean;

public class CourseBase {
    private int category_id;
    private int ckgood_num;
    private int collection_num;
    private String course_no;
    private String cycle;
    private String domain;
    private String has_zsyd;
    private int id;
    private String intro;
    private String large_img;
    private int minutes;
    private int multi_category;
    private String name;
    private int share_num;
    private String small_img;
    private String teacher_name;
    private String teacher_ids;
    private String type;
    private String url;
    private int is_new;
    /**
     * This is a plain int with no range checks. It stays 0 until setDownloadStatues is called, and
     * nothing in this class ties it to url or fileName.
     */
    private int downloadStatues;
    /**
     * This value is returned unchanged only while url is null; otherwise getFileName overwrites it
     * on every call.
     */
    private String fileName;
    private String media_url;
    private String teacher_intro;
    /**
     * It is stored as a float, unlike the int counters above, so fractional values such as 4.5 are
     * kept.
     */
    private float star_num;

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getTeacher_intro() {
        return teacher_intro;
    }

    public void setTeacher_intro(String teacher_intro) {
        this.teacher_intro = teacher_intro;
    }

    public float getStar_num() {
        return star_num;
    }

    public void setStar_num(float star_num) {
        this.star_num = star_num;
    }

    /**
     * Takes everything after the last slash in url. For a/b/c.mp3, lastIndexOf gives 3, so
     * substring(4) yields c.mp3. With no slash, lastIndexOf is -1 and the start becomes 0, so the
     * whole url is returned. A url ending in a slash yields an empty string. The method reads url
     * through getUrl(), so a subclass that overrides getUrl changes the result.
     */
    public String getFileName() {
        // The null check guards the substring calls. When url is null, the method returns the
        // stored fileName, which may itself be null.
        if (url != null)
            fileName = getUrl().substring(getUrl().lastIndexOf("/") + 1, getUrl().length());
        return fileName;
    }

    /**
     * A value set here survives reads only while url is null, because otherwise getFileName
     * replaces it.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownloadStatues() {
        return downloadStatues;
    }

    public void setDownloadStatues(int downloadStatues) {
        this.downloadStatues = downloadStatues;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }


    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getCkgood_num() {
        return ckgood_num;
    }

    public void setCkgood_num(int ckgood_num) {
        this.ckgood_num = ckgood_num;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(int collection_num) {
        this.collection_num = collection_num;
    }

    public String getCourse_no() {
        return course_no;
    }

    public void setCourse_no(String course_no) {
        this.course_no = course_no;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHas_zsyd() {
        return has_zsyd;
    }

    public void setHas_zsyd(String has_zsyd) {
        this.has_zsyd = has_zsyd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getMulti_category() {
        return multi_category;
    }

    public void setMulti_category(int multi_category) {
        this.multi_category = multi_category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public String getSmall_img() {
        return small_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public String getTeacher_ids() {
        return teacher_ids;
    }

    public void setTeacher_ids(String teacher_ids) {
        this.teacher_ids = teacher_ids;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLarge_img() {
        return large_img;
    }

    public void setLarge_img(String large_img) {
        this.large_img = large_img;
    }
}
