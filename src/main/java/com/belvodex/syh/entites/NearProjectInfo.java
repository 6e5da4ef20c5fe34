/*
 * Carries a project record and can be written to and rebuilt from an Android Parcel. The record
 * holds string fields for text, dates, URLs and coordinates, two ints, a list of viewer avatars
 * and one nested resource entry. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together. The nested ResourceSellMapEntity and ViewUserListEntity follow the same pattern
 * and are written inside the outer parcel.
 */
package com.belvodex.syh.entites;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class NearProjectInfo implements Parcelable {
    private String projectId;
    private String projectName;
    private String title;
    private String outline;
    private String addr;
    private String imageUrl;
    private String categoryName;
    private String stageName;
    private String areaMeasure;
    /**
     * Kept as a string, like areaMeasure, so no number parsing happens here or in the parcel.
     */
    private String investmentAmount;
    private String ownerProperty;
    private String startDate;
    private String endDate;
    private String contactUrl;
    private String shareUrl;
    private String showdate;
    /**
     * Coordinates are strings and go through the parcel with writeString and readString, with no
     * parsing.
     */
    private String projectLatitude;
    private String projectLongitude;
    /**
     * An int rather than a boolean. It crosses the parcel with writeInt and readInt.
     */
    private int isCollected;
    private int viewUserTotal;
    /**
     * Written with writeTypedList and read with createTypedArrayList, so after a round trip it is
     * a new list of new elements. A null list is written as a null marker and read back as null.
     */
    private List<ViewUserListEntity> viewUserList;
    /**
     * May be null: writeParcelable writes a null marker for it, and readParcelable returns null.
     */
    private ResourceSellMapEntity resourceSellMap;

    /**
     * Leaves every string null and every int 0. It is declared because adding the Parcel
     * constructor removes Java's implicit no-argument one.
     */
    public NearProjectInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel stores no
     * field names. For example, if a string were written after title but not read here, outline
     * would receive that value and every later field would shift by one.
     */
    protected NearProjectInfo(Parcel in) {
        projectId = in.readString();
        projectName = in.readString();
        title = in.readString();
        outline = in.readString();
        addr = in.readString();
        imageUrl = in.readString();
        categoryName = in.readString();
        stageName = in.readString();
        areaMeasure = in.readString();
        investmentAmount = in.readString();
        ownerProperty = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        contactUrl = in.readString();
        shareUrl = in.readString();
        showdate = in.readString();
        projectLatitude = in.readString();
        projectLongitude = in.readString();
        // The two ints follow the eighteen strings, matching the two writeInt calls.
        isCollected = in.readInt();
        viewUserTotal = in.readInt();
        // Rebuilds each element with the nested ViewUserListEntity CREATOR, which pairs with
        // writeTypedList in writeToParcel.
        viewUserList = in.createTypedArrayList(ViewUserListEntity.CREATOR);
        // Passes the nested class's loader so readParcelable can resolve the class name that
        // writeParcelable stored and find its CREATOR.
        resourceSellMap = in.readParcelable(ResourceSellMapEntity.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<NearProjectInfo> CREATOR = new Creator<NearProjectInfo>() {
        @Override
        public NearProjectInfo createFromParcel(Parcel in) {
            // Hands the parcel to the protected constructor, which consumes the fields in write
            // order.
            return new NearProjectInfo(in);
        }

        @Override
        public NearProjectInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null. Parcel uses this when
            // reading typed arrays of this class.
            return new NearProjectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, meaning the written contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the wire format. Every line must keep the same position as its
        // read in the Parcel constructor.
        dest.writeString(projectId);
        dest.writeString(projectName);
        dest.writeString(title);
        dest.writeString(outline);
        dest.writeString(addr);
        dest.writeString(imageUrl);
        dest.writeString(categoryName);
        dest.writeString(stageName);
        dest.writeString(areaMeasure);
        dest.writeString(investmentAmount);
        dest.writeString(ownerProperty);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(contactUrl);
        dest.writeString(shareUrl);
        dest.writeString(showdate);
        dest.writeString(projectLatitude);
        dest.writeString(projectLongitude);
        // The ints go after all strings, as the constructor expects.
        dest.writeInt(isCollected);
        dest.writeInt(viewUserTotal);
        dest.writeTypedList(viewUserList);
        // Passes the caller's flags through to the nested object's writeToParcel.
        dest.writeParcelable(resourceSellMap, flags);
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getAreaMeasure() {
        return areaMeasure;
    }

    public void setAreaMeasure(String areaMeasure) {
        this.areaMeasure = areaMeasure;
    }

    public String getInvestmentAmount() {
        return investmentAmount;
    }

    public void setInvestmentAmount(String investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public String getOwnerProperty() {
        return ownerProperty;
    }

    public void setOwnerProperty(String ownerProperty) {
        this.ownerProperty = ownerProperty;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public String getProjectLatitude() {
        return projectLatitude;
    }

    public void setProjectLatitude(String projectLatitude) {
        this.projectLatitude = projectLatitude;
    }

    public String getProjectLongitude() {
        return projectLongitude;
    }

    public void setProjectLongitude(String projectLongitude) {
        this.projectLongitude = projectLongitude;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getViewUserTotal() {
        return viewUserTotal;
    }

    public void setViewUserTotal(int viewUserTotal) {
        this.viewUserTotal = viewUserTotal;
    }

    public List<ViewUserListEntity> getViewUserList() {
        return viewUserList;
    }

    public void setViewUserList(List<ViewUserListEntity> viewUserList) {
        this.viewUserList = viewUserList;
    }

    public ResourceSellMapEntity getResourceSellMap() {
        return resourceSellMap;
    }

    public void setResourceSellMap(ResourceSellMapEntity resourceSellMap) {
        this.resourceSellMap = resourceSellMap;
    }

    /**
     * A nested resource entry with five strings and three booleans. It has the same
     * write-then-read-in-order Parcel contract as the outer class and is carried inside the outer
     * parcel.
     */
    public static class ResourceSellMapEntity implements Parcelable {
        private String id;
        private String title;
        private String price;
        private String areaName;
        private String supportHelOther;
        private boolean isAssort;
        private boolean isShared;
        private boolean isProxy;

        public ResourceSellMapEntity() {
        }

        /**
         * Reads the five strings, then the three flag bytes, in the same order writeToParcel
         * writes them.
         */
        protected ResourceSellMapEntity(Parcel in) {
            id = in.readString();
            title = in.readString();
            price = in.readString();
            areaName = in.readString();
            supportHelOther = in.readString();
            // Any nonzero byte reads as true. writeToParcel only writes 1 or 0, so a true flag
            // comes back as 1 != 0, which is true.
            isAssort = in.readByte() != 0;
            isShared = in.readByte() != 0;
            isProxy = in.readByte() != 0;
        }

        /**
         * Found by name through the class loader passed to readParcelable in the outer
         * constructor, so its name and modifiers must not change.
         */
        public static final Creator<ResourceSellMapEntity> CREATOR = new Creator<ResourceSellMapEntity>() {
            @Override
            public ResourceSellMapEntity createFromParcel(Parcel in) {
                return new ResourceSellMapEntity(in);
            }

            @Override
            public ResourceSellMapEntity[] newArray(int size) {
                return new ResourceSellMapEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the reads in the Parcel constructor exactly.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(price);
            dest.writeString(areaName);
            dest.writeString(supportHelOther);
            // Parcel has no boolean write here, so each flag is sent as a byte: true becomes 1 and
            // false becomes 0.
            dest.writeByte(isAssort ? (byte) 1 : (byte) 0);
            dest.writeByte(isShared ? (byte) 1 : (byte) 0);
            dest.writeByte(isProxy ? (byte) 1 : (byte) 0);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getSupportHelOther() {
            return supportHelOther;
        }

        public void setSupportHelOther(String supportHelOther) {
            this.supportHelOther = supportHelOther;
        }

        public boolean isAssort() {
            return isAssort;
        }

        /**
         * The accessors drop the is prefix for setters, as with setShared and setProxy, so by bean
         * naming these properties are assort, shared and proxy.
         */
        public void setAssort(boolean isAssort) {
            this.isAssort = isAssort;
        }

        public boolean isShared() {
            return isShared;
        }

        public void setShared(boolean isShared) {
            this.isShared = isShared;
        }

        public boolean isProxy() {
            return isProxy;
        }

        public void setProxy(boolean isProxy) {
            this.isProxy = isProxy;
        }

    }

    /**
     * A single avatar URL wrapped as a Parcelable, so it can be carried in the outer viewUserList
     * through writeTypedList.
     */
    public static class ViewUserListEntity implements Parcelable {
        private String avatarUrl;

        public ViewUserListEntity() {
        }

        protected ViewUserListEntity(Parcel in) {
            // Reads the one string that writeToParcel writes, so the two must stay in step.
            avatarUrl = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer constructor to build each list element.
         */
        public static final Creator<ViewUserListEntity> CREATOR = new Creator<ViewUserListEntity>() {
            @Override
            public ViewUserListEntity createFromParcel(Parcel in) {
                return new ViewUserListEntity(in);
            }

            @Override
            public ViewUserListEntity[] newArray(int size) {
                return new ViewUserListEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(avatarUrl);
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

    }
}
