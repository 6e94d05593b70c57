/*
 * Holds a page of article summaries: a list of DataBean entries plus a maxTime and minTime pair of
 * longs. Each DataBean carries a subset of ArticleDetailBean's fields along with its own nested
 * AuthorBean, and every getter returns the stored reference or value its setter was given. The
 * time bounds are stored independently of the list; nothing here computes them from the entries or
 * checks that minTime does not exceed maxTime.
 */
package com.galrezo.finance.bean;

import java.util.List;

public final class InfoListBean {
    /**
     * Null until setData is called; the getter returns this same list, so changes made through it
     * affect the bean.
     */
    private List<DataBean> data;
    /**
     * Both bounds default to 0 when never set, which cannot be told apart from a stored 0.
     */
    private long maxTime;
    private long minTime;

    public InfoListBean() {
    }

    public final List<DataBean> getData() {
        return this.data;
    }

    public final long getMaxTime() {
        return this.maxTime;
    }

    public final long getMinTime() {
        return this.minTime;
    }

    public final void setData(List<DataBean> data) {
        this.data = data;
    }

    public final void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public final void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    /**
     * A lighter article entry than ArticleDetailBean: it has no content, no audit status code and
     * no real_* counters other than real_read. The two are unrelated types, so converting between
     * them means copying field by field.
     */
    public static final class DataBean {
        private String audit_status_text;
        /**
         * author and author_id are set separately; nothing makes author_id match author.getId().
         */
        private AuthorBean author;
        private int author_id;
        private String cover;
        private String created_at;
        private int id;
        /**
         * The three read counters are separate ints with no derivation between them; each is 0
         * until set.
         */
        private int read_count;
        private int read_num;
        private int real_read;
        /**
         * source_time, created_at and updated_at are kept as strings; no date parsing or ordering
         * happens here.
         */
        private String source_time;
        private String title;
        private String type_text;
        private String updated_at;

        public DataBean() {
        }

        public final String getAudit_status_text() {
            return this.audit_status_text;
        }

        public final AuthorBean getAuthor() {
            return this.author;
        }

        public final int getAuthor_id() {
            return this.author_id;
        }

        public final String getCover() {
            return this.cover;
        }

        public final String getCreated_at() {
            return this.created_at;
        }

        public final int getId() {
            return this.id;
        }

        public final int getRead_count() {
            return this.read_count;
        }

        public final int getRead_num() {
            return this.read_num;
        }

        public final int getReal_read() {
            return this.real_read;
        }

        public final String getSource_time() {
            return this.source_time;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getType_text() {
            return this.type_text;
        }

        public final String getUpdated_at() {
            return this.updated_at;
        }

        public final void setAudit_status_text(String audit_status_text) {
            this.audit_status_text = audit_status_text;
        }

        public final void setAuthor(AuthorBean author) {
            this.author = author;
        }

        public final void setAuthor_id(int author_id) {
            this.author_id = author_id;
        }

        public final void setCover(String cover) {
            this.cover = cover;
        }

        public final void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setRead_count(int read_count) {
            this.read_count = read_count;
        }

        public final void setRead_num(int read_num) {
            this.read_num = read_num;
        }

        public final void setReal_read(int real_read) {
            this.real_read = real_read;
        }

        public final void setSource_time(String source_time) {
            this.source_time = source_time;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public final void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Same fields as ArticleDetailBean.AuthorBean but a distinct nested type, so an instance
         * of one cannot be assigned to the other. deleted_at is Object, as it is there, and is
         * returned uncast.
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

            /**
             * Returns whatever was stored, typed as Object; callers must check its runtime type
             * before casting.
             */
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
    }
}
