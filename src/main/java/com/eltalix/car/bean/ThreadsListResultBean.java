/*
 * Models one page of a post-list result: page number, page size, total count and a list of
 * ThreadsBean entries, each filled through plain setters. ThreadsBean and its nested
 * DetailsListBean implement Android's Parcelable, so single entries can be packed into a Parcel
 * and rebuilt, while the page wrapper itself is not Parcelable. Packing runs writeToParcel field
 * by field, and unpacking runs the Parcel constructor through CREATOR, reading the same fields in
 * the same order. Each entry's DetailsList is carried as a list of DetailsListBean, which is
 * written and read by the same pair of methods one level down.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单列表数据
 */

public class ThreadsListResultBean {

    /**
     * Nothing here derives one paging value from another; a caller wanting a page count computes
     * it, e.g. totalCount 45 and pagesize 20 give ceil(45/20) = 3 pages.
     */
    private int page;
    private int pagesize;
    private int totalCount;
    /**
     * Stays null until setThreads is called, and getThreads returns the stored reference itself,
     * so callers see any changes made through it.
     */
    private List<ThreadsBean> threads;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ThreadsBean> getThreads() {
        return threads;
    }

    public void setThreads(List<ThreadsBean> threads) {
        this.threads = threads;
    }

    /**
     * Parcelable, so a single thread entry can be passed inside a Parcel, for example in an Intent
     * or Bundle, without the surrounding page.
     */
    public static class ThreadsBean implements Parcelable{

        private String ThreadId;
        private int ThreadType;
        private String Title;
        private int Status;
        private String strCreateTime;
        private int ReadTimes;
        private int PraiseNum;
        private int PostNum;
        private String HeadImgUrl;
        private String UserName;
        private int IsFavorite;
        private String FullVideoUrl;
        private String HasHDAndSD;
        private String FullHDFileKey;
        private String FullSDFileKey;
        /**
         * These two flags are booleans, unlike IsFavorite, which is an int, and they travel
         * through the Parcel as single bytes.
         */
        private boolean IsRecommend;
        private boolean IsExistVideo;
        private String ThreadCover;
        private List<DetailsListBean> DetailsList;

        public String getThreadId() {
            return ThreadId;
        }

        public void setThreadId(String ThreadId) {
            this.ThreadId = ThreadId;
        }

        public int getThreadType() {
            return ThreadType;
        }

        public void setThreadType(int ThreadType) {
            this.ThreadType = ThreadType;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public void setStrCreateTime(String strCreateTime) {
            this.strCreateTime = strCreateTime;
        }

        public int getReadTimes() {
            return ReadTimes;
        }

        public void setReadTimes(int ReadTimes) {
            this.ReadTimes = ReadTimes;
        }

        public int getPraiseNum() {
            return PraiseNum;
        }

        public void setPraiseNum(int PraiseNum) {
            this.PraiseNum = PraiseNum;
        }

        public int getPostNum() {
            return PostNum;
        }

        public void setPostNum(int PostNum) {
            this.PostNum = PostNum;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getIsFavorite() {
            return IsFavorite;
        }

        public void setIsFavorite(int IsFavorite) {
            this.IsFavorite = IsFavorite;
        }

        public String getFullVideoUrl() {
            return FullVideoUrl;
        }

        public void setFullVideoUrl(String FullVideoUrl) {
            this.FullVideoUrl = FullVideoUrl;
        }

        public String getHasHDAndSD() {
            return HasHDAndSD;
        }

        public void setHasHDAndSD(String HasHDAndSD) {
            this.HasHDAndSD = HasHDAndSD;
        }

        public String getFullHDFileKey() {
            return FullHDFileKey;
        }

        public void setFullHDFileKey(String FullHDFileKey) {
            this.FullHDFileKey = FullHDFileKey;
        }

        public String getFullSDFileKey() {
            return FullSDFileKey;
        }

        public void setFullSDFileKey(String FullSDFileKey) {
            this.FullSDFileKey = FullSDFileKey;
        }

        public boolean isIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(boolean IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public boolean isIsExistVideo() {
            return IsExistVideo;
        }

        public void setIsExistVideo(boolean IsExistVideo) {
            this.IsExistVideo = IsExistVideo;
        }

        public String getThreadCover() {
            return ThreadCover;
        }

        public void setThreadCover(String ThreadCover) {
            this.ThreadCover = ThreadCover;
        }

        public List<DetailsListBean> getDetailsList() {
            return DetailsList;
        }

        public void setDetailsList(List<DetailsListBean> DetailsList) {
            this.DetailsList = DetailsList;
        }

        /**
         * The no-arg constructor leaves every field at its default (null, 0 or false), which is
         * the state that setter-driven filling starts from.
         */
        public ThreadsBean(){}
        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ThreadId);
            dest.writeInt(this.ThreadType);
            dest.writeString(this.Title);
            dest.writeInt(this.Status);
            dest.writeString(this.strCreateTime);
            dest.writeInt(this.ReadTimes);
            dest.writeInt(this.PraiseNum);
            dest.writeInt(this.PostNum);
            dest.writeString(this.HeadImgUrl);
            dest.writeString(this.UserName);
            dest.writeInt(this.IsFavorite);
            dest.writeString(this.FullVideoUrl);
            dest.writeString(this.HasHDAndSD);
            dest.writeString(this.FullHDFileKey);
            dest.writeString(this.FullSDFileKey);
            // Each boolean is written as a byte, 1 for true and 0 for false, and is read back as
            // true for any non-zero byte.
            dest.writeByte(this.IsRecommend ? (byte) 1 : (byte) 0);
            dest.writeByte(this.IsExistVideo ? (byte) 1 : (byte) 0);
            dest.writeString(this.ThreadCover);
            // writeList records each DetailsListBean as a generic value tagged with its class
            // name, so the reading side needs a class loader that can resolve that class.
            dest.writeList(this.DetailsList);
        }

        public ThreadsBean(Parcel in) {
            // Reads in exactly the order writeToParcel wrote; Parcel values carry no field names,
            // so position alone decides which field receives which value.
            this.ThreadId = in.readString();
            this.ThreadType = in.readInt();
            this.Title = in.readString();
            this.Status = in.readInt();
            this.strCreateTime = in.readString();
            this.ReadTimes = in.readInt();
            this.PraiseNum = in.readInt();
            this.PostNum = in.readInt();
            this.HeadImgUrl = in.readString();
            this.UserName = in.readString();
            this.IsFavorite = in.readInt();
            this.FullVideoUrl = in.readString();
            this.HasHDAndSD = in.readString();
            this.FullHDFileKey = in.readString();
            this.FullSDFileKey = in.readString();
            this.IsRecommend = in.readByte() != 0;
            this.IsExistVideo = in.readByte() != 0;
            this.ThreadCover = in.readString();
            // A fresh list is created before readList fills it, so after unpacking DetailsList is
            // non-null, and a null list written by writeList comes back here as an empty list.
            this.DetailsList = new ArrayList<DetailsListBean>();
            // DetailsListBean's own class loader lets readList find that class's CREATOR when it
            // rebuilds each element.
            in.readList(this.DetailsList, DetailsListBean.class.getClassLoader());
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild ThreadsBean
         * objects; createFromParcel delegates to the Parcel constructor, and newArray only
         * allocates an array of nulls of the requested size.
         */
        public static final Creator<ThreadsBean> CREATOR = new Creator<ThreadsBean>() {
            @Override
            public ThreadsBean createFromParcel(Parcel source) {
                return new ThreadsBean(source);
            }

            @Override
            public ThreadsBean[] newArray(int size) {
                return new ThreadsBean[size];
            }
        };

        /**
         * One item of a thread's detail content, made of five strings: type, value, thumbnail
         * picture, full file URL and description. It follows the same write/read order rule as its
         * outer class.
         */
        public static class DetailsListBean implements Parcelable{

            private String type;
            private String value;
            private String thumbImgPic;
            private String FullFileUrl;
            private String desc;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getThumbImgPic() {
                return thumbImgPic;
            }

            public void setThumbImgPic(String thumbImgPic) {
                this.thumbImgPic = thumbImgPic;
            }

            public String getFullFileUrl() {
                return FullFileUrl;
            }

            public void setFullFileUrl(String fullFileUrl) {
                FullFileUrl = fullFileUrl;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public DetailsListBean(){}

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Field order here must match the Parcel constructor below; because all five
                // fields are Strings, a swap would not fail but would silently put values into the
                // wrong fields.
                dest.writeString(this.type);
                dest.writeString(this.value);
                dest.writeString(this.thumbImgPic);
                dest.writeString(this.FullFileUrl);
                dest.writeString(this.desc);
            }

            public DetailsListBean(Parcel in) {
                this.type = in.readString();
                this.value = in.readString();
                this.thumbImgPic = in.readString();
                this.FullFileUrl = in.readString();
                this.desc = in.readString();
            }

            /**
             * Required CREATOR for DetailsListBean; the readList call in ThreadsBean rebuilds each
             * element through it.
             */
            public static final Creator<DetailsListBean> CREATOR = new Creator<DetailsListBean>() {
                @Override
                public DetailsListBean createFromParcel(Parcel source) {
                    return new DetailsListBean(source);
                }

                @Override
                public DetailsListBean[] newArray(int size) {
                    return new DetailsListBean[size];
                }
            };
        }
    }
}
