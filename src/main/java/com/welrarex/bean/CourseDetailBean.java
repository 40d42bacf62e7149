/*
 * Holds a course-detail result as a tree of plain mutable objects: a top level with a message, an
 * error code and a DataEntity, which holds a list of entries that each tie together one base
 * record, one learning-setting record and one lesson record. No method computes anything; every
 * method either stores its argument in a field or returns a field, so state lives only in the
 * fields and the calls may come in any order. The nested types are inner (non-static) classes, so
 * each object must be created through an instance of the type that encloses it, for example
 * data.new CourseBaseListEntity(), and it keeps a hidden reference to that instance. Fields never
 * set keep Java defaults: null for String and List, 0 or 0.0 for numbers, and false for boolean.
 */
package com.welrarex.bean;

import java.util.List;

/**
 * Outermost object of the tree; a caller reads getMsg and getError_code for status and walks
 * getData, then getCourseBaseList, to reach the entries, checking each step for null because
 * nothing here guarantees that any level was set.
 */
public class CourseDetailBean {

    private String msg;
    /**
     * Only route to the course entries; it stays null until setData is called.
     */
    private DataEntity data;
    /**
     * error_code is a String, so compare it with equals rather than ==, which tests reference
     * identity; a value never set is null, so call equals on the constant rather than on this
     * field.
     */
    private String error_code;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the reference as given, with no null check or copy; the DataEntity keeps its own
     * hidden link to whichever CourseDetailBean created it, and that need not be this one.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * Returns whatever setMsg last stored, or null; no default message is filled in when only
     * error_code was set.
     */
    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored DataEntity reference, or null when setData was never called, so check it
     * before calling getCourseBaseList.
     */
    public DataEntity getData() {
        return data;
    }

    public String getError_code() {
        return error_code;
    }

    /**
     * Inner, not static: it can only be created as outerBean.new DataEntity(), and each instance
     * holds a reference to that outer bean, which keeps the outer bean reachable for as long as
     * this object is.
     */
    public class DataEntity {

        /**
         * Entries stay in the order the list holds them; the class adds no sorting, deduplication
         * or size limit, so two equal entries both stay.
         */
        private List<CourseBaseListEntity> courseBaseList;

        /**
         * Keeps the caller's list object rather than copying it, so items the caller later adds to
         * or removes from that list show up here too; null is accepted.
         */
        public void setCourseBaseList(List<CourseBaseListEntity> courseBaseList) {
            this.courseBaseList = courseBaseList;
        }

        /**
         * Returns the stored list itself, so changes made through the result change this
         * DataEntity; it returns null, not an empty list, when nothing was set, so guard before
         * iterating.
         */
        public List<CourseBaseListEntity> getCourseBaseList() {
            return courseBaseList;
        }

        /**
         * Each entry pairs one base record, one learning-setting record and one lesson record; any
         * of the three may be null on its own, since each has its own setter.
         */
        public class CourseBaseListEntity {

            private CourseBaseEntity courseBase;
            private CourseLearningSettingEntity courseLearningSetting;
            /**
             * A single lesson object, not a list, so an entry carries at most one lesson; several
             * lessons need several entries in the outer list.
             */
            private CourseLessonEntity courseLesson;

            /**
             * Like the other setters here it just replaces the reference; no code here relates the
             * base record's id to the course_id held by the setting and lesson records, so keeping
             * them consistent is the caller's job.
             */
            public void setCourseBase(CourseBaseEntity courseBase) {
                this.courseBase = courseBase;
            }

            public void setCourseLearningSetting(CourseLearningSettingEntity courseLearningSetting) {
                this.courseLearningSetting = courseLearningSetting;
            }

            public void setCourseLesson(CourseLessonEntity courseLesson) {
                this.courseLesson = courseLesson;
            }

            /**
             * Returns null when setCourseBase was never called, so a caller chaining
             * getCourseBase().getName() must check the result first.
             */
            public CourseBaseEntity getCourseBase() {
                return courseBase;
            }

            public CourseLearningSettingEntity getCourseLearningSetting() {
                return courseLearningSetting;
            }

            public CourseLessonEntity getCourseLesson() {
                return courseLesson;
            }

            /**
             * Third level of inner class: creating one needs an existing CourseBaseListEntity, as
             * entry.new CourseLessonEntity(), and through that entry it stays tied to a DataEntity
             * and a CourseDetailBean.
             */
            public class CourseLessonEntity {

                /**
                 * Counters such as viewed_num, download_num and learned_num are ints, so they
                 * default to 0, cannot tell unset apart from a real zero, and cannot hold more
                 * than 2147483647.
                 */
                private int viewed_num;
                /**
                 * Unlike the int counters, material_num, quiz_num and live_member_num are Strings,
                 * so reading them as numbers needs Integer.parseInt, which throws
                 * NumberFormatException on null or on text such as "12a".
                 */
                private String material_num;
                private String title;
                private String content;
                private String audition_url;
                private int article_id;
                private int number;
                private String video_url;
                private String download_url;
                /**
                 * id is this record's own int id, separate from course_id and chapter_id below;
                 * all three default to 0 when unset.
                 */
                private int id;
                /**
                 * video_minutes is a double, so fractional lengths such as 12.5 are kept, whereas
                 * minutes in CourseBaseEntity is an int; converting this value with an (int) cast
                 * drops the fraction and gives 12.
                 */
                private double video_minutes;
                /**
                 * seq is an int here, so sorting lessons by it compares numerically and 9 comes
                 * before 10.
                 */
                private int seq;
                private String summary;
                /**
                 * Times are kept as unparsed Strings; nothing checks their format, and comparing
                 * them as text matches time order only when every value uses the same zero-padded
                 * layout, since "9:00" sorts after "10:00".
                 */
                private String live_start_time;
                private int course_id;
                private String created_time;
                private String live_member_num;
                private String live_end_time;
                /**
                 * is_scorm, is_aicc, is_free and is_live are ints, not booleans: the setters
                 * accept any int, so nothing restricts them to 0 and 1, and an unset flag reads as
                 * 0.
                 */
                private int is_scorm;
                private int is_aicc;
                private String video_format;
                private String assemble_type;
                /**
                 * created_userid is an int here while CourseBaseEntity stores create_userid as a
                 * String, so comparing the two needs a conversion first.
                 */
                private int created_userid;
                private int download_num;
                private String tags;
                private String quiz_num;
                private int learned_num;
                private int is_free;
                private int is_live;
                private String audio_url;
                private int chapter_id;
                private String status;

                /**
                 * Every setter in this class stores its argument unchanged, with no range, null or
                 * format check, and every getter returns the field as stored.
                 */
                public void setViewed_num(int viewed_num) {
                    this.viewed_num = viewed_num;
                }

                public void setMaterial_num(String material_num) {
                    this.material_num = material_num;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setAudition_url(String audition_url) {
                    this.audition_url = audition_url;
                }

                public void setArticle_id(int article_id) {
                    this.article_id = article_id;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                /**
                 * The URL fields (video_url, download_url, audio_url, audition_url) are plain
                 * Strings; nothing here validates them or builds them from other fields, so they
                 * may hold any text or null.
                 */
                public void setVideo_url(String video_url) {
                    this.video_url = video_url;
                }

                public void setDownload_url(String download_url) {
                    this.download_url = download_url;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setVideo_minutes(double video_minutes) {
                    this.video_minutes = video_minutes;
                }

                public void setSeq(int seq) {
                    this.seq = seq;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public void setLive_start_time(String live_start_time) {
                    this.live_start_time = live_start_time;
                }

                public void setCourse_id(int course_id) {
                    this.course_id = course_id;
                }

                public void setCreated_time(String created_time) {
                    this.created_time = created_time;
                }

                public void setLive_member_num(String live_member_num) {
                    this.live_member_num = live_member_num;
                }

                public void setLive_end_time(String live_end_time) {
                    this.live_end_time = live_end_time;
                }

                public void setIs_scorm(int is_scorm) {
                    this.is_scorm = is_scorm;
                }

                public void setIs_aicc(int is_aicc) {
                    this.is_aicc = is_aicc;
                }

                public void setVideo_format(String video_format) {
                    this.video_format = video_format;
                }

                public void setAssemble_type(String assemble_type) {
                    this.assemble_type = assemble_type;
                }

                public void setCreated_userid(int created_userid) {
                    this.created_userid = created_userid;
                }

                public void setDownload_num(int download_num) {
                    this.download_num = download_num;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public void setQuiz_num(String quiz_num) {
                    this.quiz_num = quiz_num;
                }

                public void setLearned_num(int learned_num) {
                    this.learned_num = learned_num;
                }

                public void setIs_free(int is_free) {
                    this.is_free = is_free;
                }

                public void setIs_live(int is_live) {
                    this.is_live = is_live;
                }

                public void setAudio_url(String audio_url) {
                    this.audio_url = audio_url;
                }

                public void setChapter_id(int chapter_id) {
                    this.chapter_id = chapter_id;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                /**
                 * Returns 0 both when the count really is zero and when setViewed_num was never
                 * called.
                 */
                public int getViewed_num() {
                    return viewed_num;
                }

                public String getMaterial_num() {
                    return material_num;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getAudition_url() {
                    return audition_url;
                }

                public int getArticle_id() {
                    return article_id;
                }

                public int getNumber() {
                    return number;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public String getDownload_url() {
                    return download_url;
                }

                public int getId() {
                    return id;
                }

                public double getVideo_minutes() {
                    // Returns 0.0 if never set; a value such as 12.5 comes back exactly as stored.
                    return video_minutes;
                }

                public int getSeq() {
                    return seq;
                }

                public String getSummary() {
                    return summary;
                }

                public String getLive_start_time() {
                    return live_start_time;
                }

                public int getCourse_id() {
                    return course_id;
                }

                public String getCreated_time() {
                    return created_time;
                }

                /**
                 * Returns the raw String or null; callers wanting a number must parse it
                 * themselves.
                 */
                public String getLive_member_num() {
                    return live_member_num;
                }

                public String getLive_end_time() {
                    return live_end_time;
                }

                public int getIs_scorm() {
                    return is_scorm;
                }

                public int getIs_aicc() {
                    return is_aicc;
                }

                public String getVideo_format() {
                    return video_format;
                }

                public String getAssemble_type() {
                    return assemble_type;
                }

                public int getCreated_userid() {
                    return created_userid;
                }

                public int getDownload_num() {
                    return download_num;
                }

                public String getTags() {
                    return tags;
                }

                public String getQuiz_num() {
                    return quiz_num;
                }

                public int getLearned_num() {
                    return learned_num;
                }

                /**
                 * Returns the raw int; code treating it as a boolean has to choose whether only 1
                 * or any non-zero value counts, since the setter stores any int.
                 */
                public int getIs_free() {
                    return is_free;
                }

                public int getIs_live() {
                    return is_live;
                }

                public String getAudio_url() {
                    return audio_url;
                }

                public int getChapter_id() {
                    return chapter_id;
                }

                /**
                 * status is a String, so test it with equals; the class defines no set of allowed
                 * values.
                 */
                public String getStatus() {
                    return status;
                }
            }

            /**
             * Inner class holding one entry's learning settings; it can be built only as entry.new
             * CourseLearningSettingEntity(), and every accessor just stores or returns a field.
             */
            public class CourseLearningSettingEntity {

                private int course_id;
                /**
                 * period and credit are doubles, so fractions such as 1.5 are kept; course_credit
                 * is a String, and nothing here keeps it in step with credit.
                 */
                private double period;
                /**
                 * The is_ fields are ints accepted without limits; a flag that was never set reads
                 * as 0, the same as an explicit 0.
                 */
                private int is_exam;
                private int is_survey;
                /**
                 * start_time and end_time are unparsed Strings; nothing checks that the start
                 * comes before the end, so a caller comparing them must parse both first.
                 */
                private String end_time;
                private String course_credit;
                private String type;
                /**
                 * exam_times is an int with no lower bound in its setter, so a negative value set
                 * by a caller is stored as is.
                 */
                private int exam_times;
                private String start_time;
                private int is_comment;
                private int is_forum;
                private int id;
                private int is_test;
                private double credit;
                private int is_notice;
                private int is_note;
                private int seq;
                private int is_audition;
                private int is_display;
                /**
                 * test_id and exam_id default to 0 when unset, so these fields alone cannot tell a
                 * missing id from an id of 0.
                 */
                private int test_id;
                private int exam_id;

                public void setCourse_id(int course_id) {
                    this.course_id = course_id;
                }

                public void setPeriod(double period) {
                    this.period = period;
                }

                public void setIs_exam(int is_exam) {
                    this.is_exam = is_exam;
                }

                public void setIs_survey(int is_survey) {
                    this.is_survey = is_survey;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setCourse_credit(String course_credit) {
                    this.course_credit = course_credit;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setExam_times(int exam_times) {
                    this.exam_times = exam_times;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public void setIs_comment(int is_comment) {
                    this.is_comment = is_comment;
                }

                public void setIs_forum(int is_forum) {
                    this.is_forum = is_forum;
                }

                /**
                 * Writes this record's own id, separate from course_id; the two setters can be
                 * given different values and nothing links them.
                 */
                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_test(int is_test) {
                    this.is_test = is_test;
                }

                public void setCredit(double credit) {
                    this.credit = credit;
                }

                public void setIs_notice(int is_notice) {
                    this.is_notice = is_notice;
                }

                public void setIs_note(int is_note) {
                    this.is_note = is_note;
                }

                public void setSeq(int seq) {
                    this.seq = seq;
                }

                public void setIs_audition(int is_audition) {
                    this.is_audition = is_audition;
                }

                public void setIs_display(int is_display) {
                    this.is_display = is_display;
                }

                public void setTest_id(int test_id) {
                    this.test_id = test_id;
                }

                public void setExam_id(int exam_id) {
                    this.exam_id = exam_id;
                }

                public int getCourse_id() {
                    return course_id;
                }

                /**
                 * Returns 0.0 when never set, so a zero period and a missing one look the same.
                 */
                public double getPeriod() {
                    return period;
                }

                public int getIs_exam() {
                    return is_exam;
                }

                public int getIs_survey() {
                    return is_survey;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getCourse_credit() {
                    return course_credit;
                }

                public String getType() {
                    return type;
                }

                public int getExam_times() {
                    return exam_times;
                }

                public String getStart_time() {
                    return start_time;
                }

                public int getIs_comment() {
                    return is_comment;
                }

                public int getIs_forum() {
                    return is_forum;
                }

                public int getId() {
                    return id;
                }

                public int getIs_test() {
                    return is_test;
                }

                public double getCredit() {
                    return credit;
                }

                public int getIs_notice() {
                    return is_notice;
                }

                public int getIs_note() {
                    return is_note;
                }

                public int getSeq() {
                    return seq;
                }

                public int getIs_audition() {
                    return is_audition;
                }

                public int getIs_display() {
                    return is_display;
                }

                public int getTest_id() {
                    return test_id;
                }

                public int getExam_id() {
                    return exam_id;
                }
            }

            /**
             * Inner class holding one entry's base course record; it can be built only as
             * entry.new CourseBaseEntity(), and it keeps a reference to that entry.
             */
            public class CourseBaseEntity {

                /**
                 * create_userid is a String, unlike created_userid in the lesson record, so the
                 * id's text is kept exactly as given and "007" stays distinct from "7".
                 */
                private String create_userid;
                private String teacher_name;
                /**
                 * The three image fields (large_img, middle_img, small_img) are independent
                 * Strings; no getter falls back from one size to another when a field is null.
                 */
                private String large_img;
                /**
                 * star_stu_num is an int while star_num is a double, so star_num can hold a
                 * fractional value such as 4.5.
                 */
                private int star_stu_num;
                private String teacher_intro;
                private String type;
                private String media_url;
                private String small_img;
                private String bibliography;
                private int category_id;
                private String intro;
                private String audiences;
                private String middle_img;
                private int id;
                private String create_month;
                /**
                 * seq is a String in this class only; sorting by it as text puts "10" before "9",
                 * so parse it with Integer.parseInt when numeric order is needed.
                 */
                private String seq;
                private int share_num;
                private String goals;
                private String reviewguide;
                private String create_time;
                private int is_new;
                private int level;
                /**
                 * minutes is an int, so a length of 12.5 from the lesson's double video_minutes
                 * has to be rounded or truncated to fit here.
                 */
                private int minutes;
                private int ckgood_num;
                private String key_words;
                private String teacher_ids;
                private double star_num;
                private int collection_num;
                private String label;
                private String assemble_type;
                /**
                 * has_zsyd is the only boolean in the tree; it defaults to false, and its getter
                 * is isHas_zsyd, which under JavaBeans naming exposes a property named has_zsyd.
                 */
                private boolean has_zsyd;
                private String url;
                private int multi_category;
                /**
                 * is_top, is_recommend and is_display are Strings here, while the lesson and
                 * setting classes keep their is_ flags as ints, so test these with equals against
                 * the expected text.
                 */
                private String is_top;
                private String tags;
                /**
                 * last_play_time, create_time and record_time are stored as plain text;
                 * create_month and create_year are separate Strings that nothing derives from
                 * create_time.
                 */
                private String last_play_time;
                private String pinyin;
                private String create_year;
                private String is_recommend;
                private String name;
                private String course_no;
                /**
                 * play_num, share_num, collection_num and ckgood_num are int counters that start
                 * at 0 and keep whatever value their setter receives, including negatives.
                 */
                private int play_num;
                private String record_time;
                private String is_display;

                public void setCreate_userid(String create_userid) {
                    this.create_userid = create_userid;
                }

                public void setTeacher_name(String teacher_name) {
                    this.teacher_name = teacher_name;
                }

                public void setLarge_img(String large_img) {
                    this.large_img = large_img;
                }

                public void setStar_stu_num(int star_stu_num) {
                    this.star_stu_num = star_stu_num;
                }

                public void setTeacher_intro(String teacher_intro) {
                    this.teacher_intro = teacher_intro;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setMedia_url(String media_url) {
                    this.media_url = media_url;
                }

                public void setSmall_img(String small_img) {
                    this.small_img = small_img;
                }

                public void setBibliography(String bibliography) {
                    this.bibliography = bibliography;
                }

                public void setCategory_id(int category_id) {
                    this.category_id = category_id;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public void setAudiences(String audiences) {
                    this.audiences = audiences;
                }

                public void setMiddle_img(String middle_img) {
                    this.middle_img = middle_img;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setCreate_month(String create_month) {
                    this.create_month = create_month;
                }

                /**
                 * Takes a String, unlike the int setSeq in the lesson and setting classes, so a
                 * value copied between them needs converting in one direction or the other.
                 */
                public void setSeq(String seq) {
                    this.seq = seq;
                }

                public void setShare_num(int share_num) {
                    this.share_num = share_num;
                }

                public void setGoals(String goals) {
                    this.goals = goals;
                }

                public void setReviewguide(String reviewguide) {
                    this.reviewguide = reviewguide;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public void setIs_new(int is_new) {
                    this.is_new = is_new;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setMinutes(int minutes) {
                    this.minutes = minutes;
                }

                public void setCkgood_num(int ckgood_num) {
                    this.ckgood_num = ckgood_num;
                }

                public void setKey_words(String key_words) {
                    this.key_words = key_words;
                }

                public void setTeacher_ids(String teacher_ids) {
                    this.teacher_ids = teacher_ids;
                }

                /**
                 * Accepts any double, including NaN; nothing limits it to a range.
                 */
                public void setStar_num(double star_num) {
                    this.star_num = star_num;
                }

                public void setCollection_num(int collection_num) {
                    this.collection_num = collection_num;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setAssemble_type(String assemble_type) {
                    this.assemble_type = assemble_type;
                }

                public void setHas_zsyd(boolean has_zsyd) {
                    this.has_zsyd = has_zsyd;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setMulti_category(int multi_category) {
                    this.multi_category = multi_category;
                }

                public void setIs_top(String is_top) {
                    this.is_top = is_top;
                }

                public void setTags(String tags) {
                    this.tags = tags;
                }

                public void setLast_play_time(String last_play_time) {
                    this.last_play_time = last_play_time;
                }

                public void setPinyin(String pinyin) {
                    this.pinyin = pinyin;
                }

                public void setCreate_year(String create_year) {
                    this.create_year = create_year;
                }

                public void setIs_recommend(String is_recommend) {
                    this.is_recommend = is_recommend;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setCourse_no(String course_no) {
                    this.course_no = course_no;
                }

                public void setPlay_num(int play_num) {
                    this.play_num = play_num;
                }

                public void setRecord_time(String record_time) {
                    this.record_time = record_time;
                }

                public void setIs_display(String is_display) {
                    this.is_display = is_display;
                }

                public String getCreate_userid() {
                    return create_userid;
                }

                public String getTeacher_name() {
                    return teacher_name;
                }

                public String getLarge_img() {
                    return large_img;
                }

                public int getStar_stu_num() {
                    return star_stu_num;
                }

                public String getTeacher_intro() {
                    return teacher_intro;
                }

                public String getType() {
                    return type;
                }

                public String getMedia_url() {
                    return media_url;
                }

                public String getSmall_img() {
                    return small_img;
                }

                public String getBibliography() {
                    return bibliography;
                }

                public int getCategory_id() {
                    return category_id;
                }

                public String getIntro() {
                    return intro;
                }

                public String getAudiences() {
                    return audiences;
                }

                public String getMiddle_img() {
                    return middle_img;
                }

                public int getId() {
                    return id;
                }

                public String getCreate_month() {
                    return create_month;
                }

                /**
                 * Returns the seq text exactly as set, such as "07", with no trimming or number
                 * conversion.
                 */
                public String getSeq() {
                    return seq;
                }

                public int getShare_num() {
                    return share_num;
                }

                public String getGoals() {
                    return goals;
                }

                public String getReviewguide() {
                    return reviewguide;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public int getIs_new() {
                    return is_new;
                }

                public int getLevel() {
                    return level;
                }

                public int getMinutes() {
                    return minutes;
                }

                public int getCkgood_num() {
                    return ckgood_num;
                }

                public String getKey_words() {
                    return key_words;
                }

                public String getTeacher_ids() {
                    return teacher_ids;
                }

                /**
                 * Returns the double as stored, so a value set as 4.5 reads back as 4.5 and an
                 * unset one as 0.0.
                 */
                public double getStar_num() {
                    return star_num;
                }

                public int getCollection_num() {
                    return collection_num;
                }

                public String getLabel() {
                    return label;
                }

                public String getAssemble_type() {
                    return assemble_type;
                }

                public boolean isHas_zsyd() {
                    return has_zsyd;
                }

                public String getUrl() {
                    return url;
                }

                public int getMulti_category() {
                    return multi_category;
                }

                public String getIs_top() {
                    return is_top;
                }

                public String getTags() {
                    return tags;
                }

                public String getLast_play_time() {
                    return last_play_time;
                }

                public String getPinyin() {
                    return pinyin;
                }

                public String getCreate_year() {
                    return create_year;
                }

                public String getIs_recommend() {
                    return is_recommend;
                }

                public String getName() {
                    return name;
                }

                public String getCourse_no() {
                    return course_no;
                }

                public int getPlay_num() {
                    return play_num;
                }

                public String getRecord_time() {
                    return record_time;
                }

                /**
                 * Returns the String form of is_display or null; the setting record keeps
                 * is_display as an int, so the two cannot be compared directly.
                 */
                public String getIs_display() {
                    return is_display;
                }
            }
        }
    }
}
