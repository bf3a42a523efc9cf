/*
 * Groups the data for one car series: a series object, a gallery, a list of model years, and model
 * groups that each pair a displacement string with a list of CarModelBean. All levels implement
 * Parcelable so the whole tree can be written to a Parcel and rebuilt. Each nested object or list
 * is written and read in the same order, and the typed lists rely on the element classes' CREATOR
 * fields.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CarSeriesBean implements Parcelable{

    private SeriesBean series;
    private GalleryBean gallery;
    private List<String> years;
    private List<ModelsBeanX> models;

    public SeriesBean getSeries() {
        return series;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }

    public GalleryBean getGallery() {
        return gallery;
    }

    public void setGallery(GalleryBean gallery) {
        this.gallery = gallery;
    }

    public List<String> getYears() {
        return years;
    }

    public void setYears(List<String> years) {
        this.years = years;
    }

    public List<ModelsBeanX> getModels() {
        return models;
    }

    public void setModels(List<ModelsBeanX> models) {
        this.models = models;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the data, which is why the reader
        // must supply a class loader able to find SeriesBean and GalleryBean.
        dest.writeParcelable(this.series, flags);
        dest.writeParcelable(this.gallery, flags);
        // A null list is written as a length of -1 and comes back as null rather than empty, for
        // both the string list and the typed list.
        dest.writeStringList(this.years);
        dest.writeTypedList(this.models);
    }

    public CarSeriesBean() {
    }

    /**
     * Reads in the write order series, gallery, years, models; swapping any two breaks decoding of
     * everything after them.
     */
    public CarSeriesBean(Parcel in) {
        this.series = in.readParcelable(SeriesBean.class.getClassLoader());
        this.gallery = in.readParcelable(GalleryBean.class.getClassLoader());
        this.years = in.createStringArrayList();
        this.models = in.createTypedArrayList(ModelsBeanX.CREATOR);
    }

    public static final Parcelable.Creator<CarSeriesBean> CREATOR = new Parcelable.Creator<CarSeriesBean>() {
        @Override
        public CarSeriesBean createFromParcel(Parcel source) {
            return new CarSeriesBean(source);
        }

        @Override
        public CarSeriesBean[] newArray(int size) {
            return new CarSeriesBean[size];
        }
    };

    /**
     * One displacement group, for example Displacement "1.5" with the models of that engine size;
     * its models list is a list of CarModelBean, which handles its own parceling.
     */
    public static class ModelsBeanX implements Parcelable {

        private String Displacement;
        private List<CarModelBean> models;

        public String getDisplacement() {
            return Displacement;
        }

        public void setDisplacement(String displacement) {
            Displacement = displacement;
        }

        public List<CarModelBean> getModels() {
            return models;
        }

        public void setModels(List<CarModelBean> models) {
            this.models = models;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Displacement);
            // writeTypedList writes each element without a class name, so the reader must name the
            // element type through CarModelBean.CREATOR.
            dest.writeTypedList(this.models);
        }

        public ModelsBeanX() {
        }

        public ModelsBeanX(Parcel in) {
            this.Displacement = in.readString();
            this.models = in.createTypedArrayList(CarModelBean.CREATOR);
        }

        public static final Creator<ModelsBeanX> CREATOR = new Creator<ModelsBeanX>() {
            @Override
            public ModelsBeanX createFromParcel(Parcel source) {
                return new ModelsBeanX(source);
            }

            @Override
            public ModelsBeanX[] newArray(int size) {
                return new ModelsBeanX[size];
            }
        };
    }

}
