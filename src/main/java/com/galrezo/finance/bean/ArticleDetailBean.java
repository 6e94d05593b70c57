/*
 * Holds one article record as plain mutable state: scalar fields for status, counters, source
 * details and timestamps, plus two nested holders, AuthorBean for the writer and ContentBean for
 * the body text. Each setter stores its argument unchanged and each getter returns the stored
 * value, so nested beans come back as the same instances that were set. No method checks, converts
 * or derives anything. A fresh instance from the no-argument constructor has every int at 0 and
 * every reference at null until its setters run, so readers must handle null strings and null
 * nested beans.
 */
package com.galrezo.finance.bean;

public final class ArticleDetailBean {
    /**
     * The int status and its text form are stored independently; setting one never updates the
     * other, so they can disagree when only one is set.
     */
    private int audit_status;
    private String audit_status_text;
    /**
     * Kept apart from author_id: nothing ties author_id to author.getId(), and either can be set
     * while the other stays unset.
     */
    private AuthorBean author;
    private int author_id;
    private int category_id;
    /**
     * Like author, content is not tied to content_id; the bean never checks that content.getId()
     * matches it.
     */
    private ContentBean content;
    private int content_id;
    private String cover;
    private String created_at;
    /**
     * Typed Object rather than String, so whatever value was stored comes back uncast; readers
     * must check its runtime type before use, and it is null when never set.
     */
    private Object deleted_at;
    private int id;
    /**
     * Read and written through is_recommend() and set_recommend(int), not through get- and
     * set-prefixed names like the other fields.
     */
    private int is_recommend;
    private int online_status;
    /**
     * Also typed Object, so it needs the same runtime type check as deleted_at.
     */
    private Object push_at;
    /**
     * The read counters and the real_* counters are independent ints; none is derived from another
     * or kept in step with it, and each reads 0 until set.
     */
    private int read_count;
    private int read_num;
    private int real_comment;
    private int real_exposure;
    private int real_like;
    private int real_read;
    /**
     * As with audit_status, the int code and its text are stored separately and can disagree.
     */
    private String refuse_text;
    private int refuse_type;
    private String scrawler_md5;
    private String source_name;
    private String source_time;
    private String source_url;
    private String summary;
    private String title;
    /**
     * type and type_text are set separately, so the int and its label can disagree.
     */
    private int type;
    private String type_text;
    private String updated_at;
    private String video_info;

    public ArticleDetailBean() {
    }

    /**
     * Returns 0 both when the status is 0 and when it was never set, because an unset int field
     * defaults to 0.
     */
    public final int getAudit_status() {
        return this.audit_status;
    }

    public final String getAudit_status_text() {
        return this.audit_status_text;
    }

    /**
     * Returns the stored instance itself, so changes made through it show up in this bean; null
     * until setAuthor is called.
     */
    public final AuthorBean getAuthor() {
        return this.author;
    }

    public final int getAuthor_id() {
        return this.author_id;
    }

    public final int getCategory_id() {
        return this.category_id;
    }

    public final ContentBean getContent() {
        return this.content;
    }

    public final int getContent_id() {
        return this.content_id;
    }

    public final String getCover() {
        return this.cover;
    }

    public final String getCreated_at() {
        return this.created_at;
    }

    public final Object getDeleted_at() {
        return this.deleted_at;
    }

    public final int getId() {
        return this.id;
    }

    public final int getOnline_status() {
        return this.online_status;
    }

    public final Object getPush_at() {
        return this.push_at;
    }

    public final int getRead_count() {
        return this.read_count;
    }

    public final int getRead_num() {
        return this.read_num;
    }

    public final int getReal_comment() {
        return this.real_comment;
    }

    public final int getReal_exposure() {
        return this.real_exposure;
    }

    public final int getReal_like() {
        return this.real_like;
    }

    public final int getReal_read() {
        return this.real_read;
    }

    public final String getRefuse_text() {
        return this.refuse_text;
    }

    public final int getRefuse_type() {
        return this.refuse_type;
    }

    public final String getScrawler_md5() {
        return this.scrawler_md5;
    }

    public final String getSource_name() {
        return this.source_name;
    }

    public final String getSource_time() {
        return this.source_time;
    }

    public final String getSource_url() {
        return this.source_url;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final String getType_text() {
        return this.type_text;
    }

    public final String getUpdated_at() {
        return this.updated_at;
    }

    public final String getVideo_info() {
        return this.video_info;
    }

    /**
     * Returns the raw int, not a boolean; it is 0 when never set.
     */
    public final int is_recommend() {
        return this.is_recommend;
    }

    public final void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public final void setAudit_status_text(String audit_status_text) {
        this.audit_status_text = audit_status_text;
    }

    /**
     * Stores the reference as given, null included; the bean does not copy it, so later changes to
     * the passed AuthorBean are seen here.
     */
    public final void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public final void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public final void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public final void setContent(ContentBean content) {
        this.content = content;
    }

    public final void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public final void setDeleted_at(Object deleted_at) {
        this.deleted_at = deleted_at;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public final void setPush_at(Object push_at) {
        this.push_at = push_at;
    }

    public final void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public final void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public final void setReal_comment(int real_comment) {
        this.real_comment = real_comment;
    }

    public final void setReal_exposure(int real_exposure) {
        this.real_exposure = real_exposure;
    }

    public final void setReal_like(int real_like) {
        this.real_like = real_like;
    }

    public final void setReal_read(int real_read) {
        this.real_read = real_read;
    }

    public final void setRefuse_text(String refuse_text) {
        this.refuse_text = refuse_text;
    }

    public final void setRefuse_type(int refuse_type) {
        this.refuse_type = refuse_type;
    }

    public final void setScrawler_md5(String scrawler_md5) {
        this.scrawler_md5 = scrawler_md5;
    }

    public final void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public final void setSource_time(String source_time) {
        this.source_time = source_time;
    }

    public final void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public final void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public final void setVideo_info(String video_info) {
        this.video_info = video_info;
    }

    /**
     * Setter for is_recommend despite its name; it pairs with is_recommend().
     */
    public final void set_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    /**
     * Nested author record. It is a separate type from InfoListBean.DataBean.AuthorBean and from
     * AuthorDetailBean even though the fields match, so an instance cannot be passed from one to
     * another without copying field by field. Here deleted_at is Object, whereas AuthorDetailBean
     * types it as String.
     */
    public static final class AuthorBean {
        private String avatar;
        private String created_at;
        private Object deleted_at;
        private int follower;
        private int has_article;
        private int id;
        private String name;
        private String updated_at;

        public AuthorBean() {
        }

        public final String getAvatar() {
            return this.avatar;
        }

        public final String getCreated_at() {
            return this.created_at;
        }

        public final Object getDeleted_at() {
            return this.deleted_at;
        }

        public final int getFollower() {
            return this.follower;
        }

        public final int getHas_article() {
            return this.has_article;
        }

        public final int getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final String getUpdated_at() {
            return this.updated_at;
        }

        public final void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public final void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public final void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public final void setFollower(int follower) {
            this.follower = follower;
        }

        public final void setHas_article(int has_article) {
            this.has_article = has_article;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }


    /**
     * Holds the article body as one string with its own id and timestamps. md5_content is stored
     * as given and never computed from content here, so the two can disagree.
     */
    public static final class ContentBean {
        private String content;
        private String created_at;
        private Object deleted_at;
        private int id;
        private String md5_content;
        private String updated_at;

        public ContentBean() {
        }

        public final String getContent() {
            return this.content;
        }

        public final String getCreated_at() {
            return this.created_at;
        }

        public final Object getDeleted_at() {
            return this.deleted_at;
        }

        public final int getId() {
            return this.id;
        }

        public final String getMd5_content() {
            return this.md5_content;
        }

        public final String getUpdated_at() {
            return this.updated_at;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public final void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setMd5_content(String md5_content) {
            this.md5_content = md5_content;
        }

        public final void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
