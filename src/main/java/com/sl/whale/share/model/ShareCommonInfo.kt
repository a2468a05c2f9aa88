/*
 * Wraps the framework's ShareInfo in Kotlin properties that read and write its inherited fields
 * (a, linkUrl, d, e), and adds the work's type, id, owner flag and visibility flag. The whole set
 * moves between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, and CREATOR rebuilds an instance through that constructor.
 */
package com.sl.whale.share.model

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.android.shareframework.data.ShareInfo

/**
 * What a share panel shares: the framework's ShareInfo (title, text, link, image url, local image)
 * under the app's names, plus the work it belongs to and whether its owner may change its privacy.
 */
class ShareCommonInfo() : ShareInfo(), Parcelable {

    var title: String?
        get() = a
        set(value) { a = value }

    var url: String?
        get() = linkUrl
        set(value) { linkUrl = value }

    /**
     * Read-only view of the same linkUrl that url sets, so the two always agree.
     */
    val shareLink: String?
        get() = linkUrl

    var imageUrl: String?
        get() = d
        set(value) { d = value }

    /** a local image file to share */
    var sharePath: String?
        get() = e
        set(value) { e = value }

    var shareType: Int = 0
    var workId: Long = 0
    var isOwner: Boolean = false
    var isPublic: Boolean = true

    /** only the owner of the work may switch it between public and private */
    val isPrivacyEditable: Boolean
        get() = isOwner

    val isPrivate: Boolean
        get() = !isPublic

    /**
     * Reads in exactly the order writeToParcel writes. The booleans come back true only for 1, so
     * any other int reads as false.
     */
    constructor(parcel: Parcel) : this() {
        a = parcel.readString()
        content = parcel.readString()
        linkUrl = parcel.readString()
        d = parcel.readString()
        e = parcel.readString()
        shareType = parcel.readInt()
        workId = parcel.readLong()
        isOwner = parcel.readInt() == 1
        isPublic = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(a)
        parcel.writeString(content)
        parcel.writeString(linkUrl)
        parcel.writeString(d)
        parcel.writeString(e)
        parcel.writeInt(shareType)
        parcel.writeLong(workId)
        parcel.writeInt(if (isOwner) 1 else 0)
        parcel.writeInt(if (isPublic) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
     * looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ShareCommonInfo> {
        override fun createFromParcel(parcel: Parcel): ShareCommonInfo = ShareCommonInfo(parcel)

        override fun newArray(size: Int): Array<ShareCommonInfo?> = arrayOfNulls(size)
    }
}
