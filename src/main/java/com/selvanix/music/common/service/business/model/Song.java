/*
 * Holds one song's data, fills it from JSON through fastjson's @JSONField key names, and carries
 * it between Android components as a Parcelable. Identity rests on objectId and audioId: equals,
 * hashCode and getIdentifier use a positive objectId as the key and fall back to audioId for songs
 * whose objectId is not positive. cloneSong copies field by field and backs both copy() and
 * copyValue(), while writeToParcel and CREATOR must write and read the same values in the same
 * order. Bit tests on flag choose the quality badge that getCommonConfig puts into a
 * CommonViewConfig, and getPlayUrl asks an installed callback for the URL before falling back to
 * listenUrl.
 */
package com.selvanix.music.common.service.business.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ali.music.network.FreeFlowUtils;
import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.basic.player.Playable;
import com.selvanix.music.common.service.business.mtop.model.CoverVideoVO;
import com.selvanix.music.common.service.business.mtop.model.StandardTagPO;
import com.selvanix.music.common.service.business.mtop.model.ThirdSongPO;
import com.selvanix.music.common.service.business.player.GetPlayUrlCallBack;
import com.selvanix.music.common.service.business.songitem.config.CommonViewConfig;
import com.selvanix.music.common.service.business.songitem.config.ConfigManager;
import com.selvanix.music.common.service.commoninterface.utils.SongListMenuOptServiceUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Playable is served by getPlayUrl, getIdentifier and getFileNameIdentifier, ICommonConfig by
 * getCommonConfig, and Cloneable lets clone() call super.clone() without the default refusal.
 */
public class Song extends BaseKernelData implements Parcelable, Playable, ConfigManager.ICommonConfig, Cloneable {
    /**
     * Equals the 0x80 bit of flag; isVipFree masks flag with 0x80 and compares the result to this
     * value, so any other value here would make isVipFree always return false.
     */
    public final static int VIP_FREE = 128;
    public static final int DOWN_STATUS_NO_DOWN = 10;
    public static final int DOWN_STATUS_IN_QUEUE = 11;
    public static final int DOWN_STATUS_DOWNING = 12;
    public static final int DOWN_STATUS_PAUSE = 13;
    public static final int DOWN_STATUS_FAILED = 14;
    public static final int DOWN_STATUS_SUCCESS = 15;

    public static final int DOWN_STATUS_FAIL_OF_COPYRIGHT = 16;
    public static final int DOWN_STATUS_FAIL_OF_PAY = 17;
    public static final int DOWN_STATUS_FAIL_OF_WRITE_FAILED = 18;

    public static final int DOWN_STATUS_SERVER_ERROR = 100;
    /**
     * isCloudExist compares panFlag only against PAN_FLAG_EXIST, so every value other than 1, not
     * just PAN_FLAG_UNEXIST, reads as not present.
     */
    public static final int PAN_FLAG_EXIST = 1;
    public static final int PAN_FLAG_UNEXIST = 0;


    /**
     * These int quality codes are separate from the one-letter String QUALITY_* codes that the
     * quality field holds; nothing in this class converts between the two sets.
     */
    public static final int SONG_QUALITY_AUTO = 20;
    public static final int SONG_QUALITY_LOW = 21;
    public final static int SONG_QUALITY_HIGH = 22;

    public static final int PAYMENT_STATUS_FREE = 0;
    public static final int PAYMENT_STATUS_PAY = 1;
    public static final int PAYMENT_STATUS_SINGLE_SONG = 2;

    public static final int MUSIC_TYPE_NORMAL = 0;
    public static final int MUSIC_TYPE_ABSOLUTE = 1;

    public static final int SONG_TYPE_OFFLINE = 0;//离线歌曲
    public static final int SONG_TYPE_ONLINE = 1;
    public static final int SONG_TYPE_IMPORT = 2; //导入歌曲

    public final static String QUALITY_SUPER = "s"; //超品
    public final static String QUALITY_HIGH = "h";//高
    public final static String QUALITY_ECONOMIC = "e";
    public final static String QUALITY_FLUENCY = "f";//流畅
    public final static String QUALITY_LOW = "l";


    /**
     * code() returns the constructor argument rather than ordinal(), so play gives 1 and download
     * gives 2 even though their ordinals are 0 and 1; reordering the constants leaves the codes
     * unchanged.
     */
    public enum Purpose {
        play(1),
        download(2);
        final int code;

        private Purpose(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

    }


    @JSONField(name = "length")
    private int length;
    @JSONField(name = "album_count")
    private int albumCount;
    @JSONField(name = "lyric_type")
    private int lyricType;
    @JSONField(name = "change")
    private int change;
    @JSONField(name = "music_type")
    private int musicType;
    @JSONField(name = "flag")
    private int flag;
    @JSONField(name = "song_status")
    private int songStatus;
    @JSONField(name = "song_count")
    private int songCount;
    @JSONField(name = "is_new")
    private boolean isNew;
    private String pinyin;
    /**
     * gmtCreate also serves as the download time through getDownloadTime and setDownloadTime, so
     * writing either pair changes the same value.
     */
    private long gmtCreate;
    /**
     * Public and annotated, but also reachable through getFavFlag and setFavFlag; the parcel form
     * writes it among the leading ints.
     */
    @JSONField(name = "favFlag")
    public int favFlag;
    private long collectId;
    @JSONField(name = "lyric_id")
    private long lyricId;
    /**
     * isBackUpIdExist treats only values above zero as present, and getCommonConfig uses that to
     * decide whether an invalid song stays selectable.
     */
    @JSONField(name = "bak_song_id")
    private long bakSongId;
    /**
     * listType is copied by cloneSong but is not written to the parcel; sourceSort goes through
     * both.
     */
    private int listType;
    private int sourceSort;
    private boolean verifyLocalUrlNotExist;//实时验证当前音频地址是否为本地对应的音频地址
    private String operationText;//操作文本
    /**
     * Kept apart from lyric, which binds to the "lyric" key; neither cloneSong nor the parcel form
     * carries lyricText.
     */
    @JSONField(name = "lyric_text")
    public String lyricText;

    /**
     * Parcelled under marker 33 and copied by cloneSong together with subName.
     */
    public String getNewSubName() {
        return newSubName;
    }

    public void setNewSubName(String newSubName) {
        this.newSubName = newSubName;
    }

    /**
     * The same key sits on the field, the getter and the setter; renaming the key means changing
     * all three.
     */
    @JSONField(name = "pan_flag")
    public int getPanFlag() {
        return panFlag;
    }
    @JSONField(name = "pan_flag")
    public void setPanFlag(int panFlag) {
        this.panFlag = panFlag;
    }
    @JSONField(name = "bak_song_id")
    public long getBakSongId() {
        return bakSongId;
    }
    @JSONField(name = "bak_song_id")
    public void setBakSongId(long bakSongId) {
        this.bakSongId = bakSongId;
    }

    /**
     * The field is also public; cloneSong reads it directly, and the parcel form writes it as
     * Serializable under marker 35.
     */
    public CoverVideoVO getCoverVideoVO() {
        return coverVideoVO;
    }

    public void setCoverVideoVO(CoverVideoVO coverVideoVO) {
        this.coverVideoVO = coverVideoVO;
    }

    /**
     * The setter stores the given list itself, and cloneSong passes the source's list, so songs
     * copied that way share one tag list.
     */
    public List<StandardTagPO> getTags() {
        return tags;
    }

    public void setTags(List<StandardTagPO> tags) {
        this.tags = tags;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    /**
     * Parcelled as 1 or 0 and read back as true only when the stored int is exactly 1.
     */
    public boolean isDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(boolean downloadCount) {
        this.downloadCount = downloadCount;
    }

    public long getLastAudioId() {
        return mLastAudioId;
    }

    public void setLastAudioId(long mLastAudioId) {
        this.mLastAudioId = mLastAudioId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * toSimplePlaySong carries this flag over, together with audioId, quality and localFilePath.
     */
    public boolean isOffline() {
        return offline;
    }
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /**
     * Written to the parcel as Serializable under marker 29 and read back with a cast to SpmV6.
     */
    public SpmV6 getSpmV6() {
        return spmV6;
    }

    public void setSpmV6(SpmV6 spmV6) {
        this.spmV6 = spmV6;
    }

    public String getScm() {
        return scm;
    }

    public void setScm(String scm) {
        this.scm = scm;
    }


    /**
     * Sent as Serializable under marker 23; cloneSong shares the same LyricInfo object between the
     * two songs.
     */
    public LyricInfo getLyricInfo() {
        return lyricInfo;
    }

    public void setLyricInfo(LyricInfo lyricInfo) {
        this.lyricInfo = lyricInfo;
    }

    /**
     * The parcel form rebuilds this list through ListenFile.CREATOR into a new ArrayList, so a
     * parcelled song never shares it, unlike a song made by cloneSong.
     */
    public List<ListenFile> getListenFiles() {
        return listenFiles;
    }

    public void setListenFiles(List<ListenFile> listenFiles) {
        this.listenFiles = listenFiles;
    }

    /**
     * gmtPlay is neither copied by cloneSong nor written to the parcel, so copies start it at 0.
     */
    public long getGmtPlay() {
        return gmtPlay;
    }

    public void setGmtPlay(long gmtPlay) {
        this.gmtPlay = gmtPlay;
    }

    public int getSubSource() {
        return mSubSource;
    }

    public void setSubSource(int mSubSource) {
        this.mSubSource = mSubSource;
    }

    /**
     * Returns false for every Song whatever panFlag holds; isCloudExist is the method that reads
     * panFlag.
     */
    public boolean isFromClound() {
        return false;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * mMatchedType and mImportAutoId are parcelled without a presence marker, written straight
     * after purviewRoles and before format.
     */
    public int getMatchedType() {
        return mMatchedType;
    }

    public void setMatchedType(int mMatchedType) {
        this.mMatchedType = mMatchedType;
    }

    public long getImportAutoId() {
        return mImportAutoId;
    }

    public void setImportAutoId(long mImportAutoId) {
        this.mImportAutoId = mImportAutoId;
    }

    /**
     * Parcelled under marker 19 and copied by cloneSong.
     */
    public String getThirdpartyUrl() {
        return thirdpartyUrl;
    }

    public void setThirdpartyUrl(String thirdpartyUrl) {
        this.thirdpartyUrl = thirdpartyUrl;
    }

    public int getChange() {
        return change;
    }

    /**
     * Written as Serializable under marker 28; cloneSong shares the Voice object rather than
     * duplicating it.
     */
    public Voice getVoice() {
        return voice;
    }

    public void setVoice(Voice voice) {
        this.voice = voice;
    }

    public int getFavFlag() {
        return favFlag;
    }

    public void setFavFlag(int favFlag) {
        this.favFlag = favFlag;
    }

    /**
     * Parcelled with writeStringList and read with createStringArrayList, which gives back a new
     * list, or null when null was written.
     */
    public List<String> getBriefs() {
        return briefs;
    }

    public void setBriefs(List<String> briefs) {
        this.briefs = briefs;
    }

    /**
     * On unparcel a new empty ArrayList is set first and then filled by readList using
     * ThirdSongPO's class loader.
     */
    public List<ThirdSongPO> getThirdSongs() {
        return thirdSongs;
    }

    public void setThirdSongs(List<ThirdSongPO> thirdSongs) {
        this.thirdSongs = thirdSongs;
    }

    /**
     * Builds an empty Song and runs cloneSong from this into it; anything cloneSong does not set
     * stays at Song() defaults, so urlError is false and no URL callback is installed, and the
     * copy's getPlayUrl uses listenUrl.
     */
    public Song copy() {
        final Song sourceSong = new Song();
        cloneSong(this, sourceSong);
        return sourceSong;
    }

    /**
     * Parcelled as a typed list under marker 20 and rebuilt through PurviewRole.CREATOR.
     */
    public List<PurviewRole> getPurviewRoles() {
        return purviewRoles;
    }

    public void setPurviewRoles(List<PurviewRole> purviewRoles) {
        this.purviewRoles = purviewRoles;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * The argument is the source and this is the target; every field cloneSong sets is
     * overwritten, including the song id, so afterwards this equals song whenever that id is
     * positive.
     */
    public void copyValue(final Song song) {
        cloneSong(song, this);
    }

    /**
     * Copies from song into tempSong; neither may be null, since every step dereferences both.
     * Numbers and strings are copied as values, while lists and objects such as purviewRoles,
     * listenFiles, singerVos, artistVOs, tags, briefs, thirdSongs, voice and lyricInfo are shared
     * by reference, so changing one list shows through both songs. Fields it never sets, such as
     * gmtPlay, urlError, verifyLocalUrlNotExist, lyricText, lastLocalModifyTime and the URL
     * callback, keep the target's own values.
     */
    @Deprecated
    public static void cloneSong( Song song,  Song tempSong) {
        tempSong.setSongName(song.getSongName());
        tempSong.setCd(song.getCd());
        tempSong.setTrack(song.getTrack());
        tempSong.setDuration(song.getDuration());
        tempSong.setListenUrl(song.getListenUrl());
        tempSong.setSongStatus(song.getSongStatus());
        tempSong.setSongCount(song.getSongCount());
        tempSong.setAlbumCount(song.getAlbumCount());
        tempSong.setAlbumId(song.getAlbumId());
        tempSong.setAlbumName(song.getAlbumName());
        tempSong.setAlbumLogo(song.getAlbumLogo());
        tempSong.setArtistId(song.getArtistId());
        tempSong.setArtistName(song.getArtistName());
        tempSong.setSingers(song.getSingers());
        tempSong.setArtistLogo(song.getArtistLogo());
        tempSong.setLyric(song.getLyric());
        tempSong.setLyricType(song.getLyricType());
        tempSong.setChange(song.getChange());
        tempSong.setMusicType(song.getMusicType());
        tempSong.setDownStatus(song.getDownStatus());
        tempSong.setFileSize(song.getFileSize());
        tempSong.setDownSize(song.getDownSize());
        tempSong.setLocalFilePath(song.getLocalFilePath());
        tempSong.setLength(song.getLength());
        tempSong.setMvId(song.getMvId());
        tempSong.setFlag(song.getFlag());
        tempSong.setNew(song.isNew());
        tempSong.setPinyin(song.getPinyin());
        tempSong.setAudioId(song.getAudioId());
        tempSong.setGmtCreate(song.getGmtCreate());
        tempSong.setLyricId(song.getLyricId());
        tempSong.setSmallLogo(song.getSmallLogo());
        tempSong.setReason(song.getReason());
        tempSong.setUsedMask(song.getUsedMask());
        tempSong.setSubLetter(song.getSubLetter());
        tempSong.setMusicPackageStatus(song.getMusicPackageStatus());
        tempSong.setSourceSort(song.getSourceSort());
        tempSong.setDownloadRequestSource(song.getDownloadRequestSource());
        tempSong.setDownloadId(song.getDownloadId());
        tempSong.setCollectId(song.getCollectId());
        tempSong.setListType(song.getListType());
        tempSong.setLyricOfficial(song.getLyricOfficial());
        tempSong.setSongId(song.getSongId());
        tempSong.setQuality(song.getQuality());
        tempSong.setFirstLetter(song.getFirstLetter());
        tempSong.setDownloadStatus(song.getDownloadStatus());
        tempSong.setPlayVolume(song.getPlayVolume());
        tempSong.setRecNote(song.getRecNote());
        tempSong.setThirdpartyUrl(song.getThirdpartyUrl());
        tempSong.setNeedPayFlag(song.getNeedPayFlag());
        tempSong.setPanFlag(song.getPanFlag());
        tempSong.setBakSongId(song.getBakSongId());
        tempSong.setDescription(song.getDescription());
        tempSong.setNewSubName(song.getNewSubName());
        // genes always gets a fresh list, so unlike the other lists it is never shared, and it is
        // non-null on the target even when the source's genes is null or empty.
        tempSong.genes = new ArrayList<String>();
        if (song.genes!= null && song.genes.size() > 0) {
            tempSong.genes.addAll(song.genes);
        }
        tempSong.setPurviewRoles(song.getPurviewRoles());
        tempSong.setImportAutoId(song.getImportAutoId());
        tempSong.setMatchedType(song.getMatchedType());
        tempSong.setFormat(song.getFormat());
        tempSong.setSubSource(song.getSubSource());
        tempSong.setListenFiles(song.getListenFiles());
        tempSong.setLyricInfo(song.getLyricInfo());
        tempSong.setOriginUrl(song.getOriginUrl());
        tempSong.setAlbumLanguage(song.getAlbumLanguage());
        tempSong.setSingerVos(song.getSingerVos());
        tempSong.setArtistVOs(song.getArtistVOs());
        tempSong.setVoice(song.getVoice());
        tempSong.setSpmV6(song.getSpmV6());
        tempSong.setScm(song.getScm());
        tempSong.setDownloadPath(song.getDownloadPath());
        tempSong.setOffline(song.isOffline());
        tempSong.setDownloadErrorMessage(song.getDownloadErrorMessage());
        tempSong.setDownloadErrorSchemeUrl(song.getDownloadErrorSchemeUrl());
        tempSong.setLastAudioId(song.getLastAudioId());
        tempSong.setDownloadCount(song.isDownloadCount());
        tempSong.setExclusive(song.isExclusive());
        tempSong.setOperationText(song.getOperationText());
        tempSong.setCanReward(song.isCanReward());
        tempSong.setSubName(song.getSubName());
        tempSong.setFavFlag(song.getFavFlag());
        tempSong.setBoughtCount(song.getBoughtCount());
        tempSong.setTags(song.getTags());
        tempSong.setBriefs(song.getBriefs());
        tempSong.setThirdSongs(song.getThirdSongs());
        tempSong.setCoverVideoVO(song.coverVideoVO);
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getOperationText() {
        return operationText;
    }

    public void setOperationText(String operationText) {
        this.operationText = operationText;
    }

    public String getSmallLogo() {
        return this.smallLogo;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    /**
     * Compares songStatus with SongStatus.newRelease.code(), independent of isNew, which reflects
     * the is_new JSON flag; the two can disagree.
     */
    public boolean isNewSong() {
        return SongStatus.newRelease.code() == this.songStatus;
    }


    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getSourceSort() {
        return sourceSort;
    }

    public void setSourceSort(int sourceSort) {
        this.sourceSort = sourceSort;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadRequestSource() {
        return downloadRequestSource;
    }

    public void setDownloadRequestSource(int downloadRequestSource) {
        this.downloadRequestSource = downloadRequestSource;
    }

    public String getSubLetter() {
        return subLetter;
    }

    public void setSubLetter(String subLetter) {
        this.subLetter = subLetter;
    }

    public int getMusicPackageStatus() {
        return musicPacakeStatus;
    }

    public void setMusicPackageStatus(int musicPacakeStatus) {
        this.musicPacakeStatus = musicPacakeStatus;
    }

    public int getUsedMask() {
        return usedMask;
    }

    public void setUsedMask(int usedMask) {
        this.usedMask = usedMask;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getLyricId() {
        return lyricId;
    }

    public void setLyricId(long lyricId) {
        this.lyricId = lyricId;
    }

    /**
     * audioId is the second identity key: equals, hashCode and getIdentifier use it whenever
     * objectId is not positive.
     */
    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public int getLyricOfficial() {
        return lyricOfficial;
    }

    public void setLyricOfficial(int lyricOfficial) {
        this.lyricOfficial = lyricOfficial;
    }

    private int cd;

    /**
     * cd binds to the JSON key cd_serial, named on both accessors.
     */
    @JSONField(name = "cd_serial")
    public int getCd() {
        return cd;
    }

    @JSONField(name = "cd_serial")
    public void setCd(int cd) {
        this.cd = cd;
    }

    private int track;

    @JSONField(name = "track")
    public int getTrack() {
        return track;
    }
    @JSONField(name = "track")
    public void setTrack(int track) {
        this.track = track;
    }

    private int duration;

    @JSONField(name = "play_seconds")
    public int getDuration() {
        return duration;
    }

    @JSONField(name = "play_seconds")
    public void setDuration(int duration) {
        this.duration = duration;
    }

    private String listenUrl;
    /**
     * The annotation still applies to the getter below despite the blank line. listenUrl is what
     * getPlayUrl uses when no callback is installed.
     */
    @JSONField(name = "listen_file")

    public String getListenUrl() {
        return listenUrl;
    }
    @JSONField(name = "listen_file")

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    @JSONField(name = "quality")
    private String quality = QUALITY_LOW;

    public String getQuality() {
        return this.quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    @JSONField(name = "album_id")
    private long albumId;
    @JSONField(name = "album_id")

    public long getAlbumId() {
        return albumId;
    }

    @JSONField(name = "album_id")

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @JSONField(name = "artist_id")
    private long artistId;
    @JSONField(name = "artist_id")

    public long getArtistId() {
        return artistId;
    }
    @JSONField(name = "artist_id")

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    @JSONField(name = "artist_logo")
    private String artistLogo;
    @JSONField(name = "artist_logo")

    public String getArtistLogo() {
        return artistLogo;
    }
    @JSONField(name = "artist_logo")

    public void setArtistLogo(String artistLogo) {
        this.artistLogo = artistLogo;
    }

    @JSONField(name = "rec_note")

    public void setRecNote(String recNote) {
        this.recNote = recNote;
    }
    @JSONField(name = "rec_note")

    public String getRecNote() {
        return this.recNote;
    }

    /**
     * The album logo is kept in the logo field under key album_logo; the small logo is a separate
     * field bound to album_logo_s.
     */
    @JSONField(name = "album_logo")

    public void setAlbumLogo(String logo) {
        this.logo = logo;
    }
    @JSONField(name = "album_logo")

    public String getAlbumLogo() {
        return logo;
    }

    @JSONField(name = "mv_id")
    private String mvId;
    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    private int downSize;//已下载文件大小

    public int getDownSize() {
        return downSize;
    }

    public void setDownSize(int downSize) {
        this.downSize = downSize;
    }

    private int fileSize;

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    private int downStatus;

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private int lyricOfficial = 0;//0为默认值

    @JSONField(name = "play_volume")
    private float playVolume;

    /**
     * The song name is kept in the name field under key song_name, and getCommonConfig shows it as
     * songTitle.
     */
    @JSONField(name = "song_name")
    public void setSongName( String name) {
        this.name = name;
    }

    @JSONField(name = "song_name")
    public String getSongName() {
        return name;
    }

    @JSONField(name = "lyric_type")
    public int getLyricType() {
        return lyricType;
    }

    @JSONField(name = "lyric_type")
    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    @JSONField(name = "lyric")
    private String lyric;
    @JSONField(name = "lyric")
    public String getLyric() {
        return lyric;
    }
    @JSONField(name = "lyric")
    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    /**
     * The song id is held in objectId, which also backs getDownloadSongId; at zero or below,
     * equals, hashCode and getIdentifier switch to their audioId rules.
     */
    @JSONField(name = "song_id")
    public long getSongId() {
        return objectId;
    }
    @JSONField(name = "song_id")
    public void setSongId(long objectId) {
        this.objectId = objectId;
    }

    private long audioId;
    @JSONField(name = "artist_name")
    private String artistName;
    @JSONField(name = "artist_name")
    public String getArtistName() {
        return artistName;
    }
    @JSONField(name = "artist_name")
    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }
    @JSONField(name = "album_name")
    private String albumName;
    @JSONField(name = "album_name")
    public String getAlbumName() {
        return albumName;
    }
    @JSONField(name = "album_name")
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    @JSONField(name = "singers")
    private String singers;
    @JSONField(name = "singers")
    public String getSingers() {
        return singers;
    }

    @JSONField(name = "singers")
    public void setSingers(String singers) {
        this.singers = singers;
    }

    private String localFilePath;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFirstLetter() {
        return primaryFirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.primaryFirstLetter = firstLetter;
    }


    /**
     * Stored in dataDescrition; the parcel form writes it unmarked in the tail, since writeString
     * itself handles null.
     */
    @JSONField(name = "song_des")
    public String getDescription() {
        return dataDescrition;
    }

    @JSONField(name = "song_des")
    public void setDescription(String description) {
        this.dataDescrition = description;
    }

    public int getSongStatus() {
        return songStatus;
    }

    public void setSongStatus(int songStatus) {
        this.songStatus = songStatus;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public long getCollectId() {
        return collectId;
    }

    public void setCollectId(long collectId) {
        this.collectId = collectId;
    }

    /**
     * Parcelled as a float straight after the block of longs.
     */
    public float getPlayVolume() {
        return playVolume;
    }

    public void setPlayVolume(float volume) {
        this.playVolume = volume;
    }

    public String getAlbumLanguage() {
        return albumLanguage;
    }

    public void setAlbumLanguage(String albumLanguage) {
        this.albumLanguage = albumLanguage;
    }

    public List<Singer> getSingerVos() {
        return singerVos;
    }

    public void setSingerVos(List<Singer> singerVos) {
        this.singerVos = singerVos;
    }

    public List<Singer> getArtistVOs() {
        return artistVOs;
    }

    public void setArtistVOs(List<Singer> artistVOs) {
        this.artistVOs = artistVOs;
    }


    public boolean isVerifyLocalUrlNotExist() {
        return verifyLocalUrlNotExist;
    }

    public void setVerifyLocalUrlNotExist(boolean verifyLocalUrlNotExist) {
        this.verifyLocalUrlNotExist = verifyLocalUrlNotExist;
    }

    public int getNeedPayFlag() {
        return needPayFlag;
    }

    public void setNeedPayFlag(int needPayFlag) {
        this.needPayFlag = needPayFlag;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    /**
     * Each flag test checks one bit: isHq 0x1, isDemo 0x2, isInternet 0x10, isOrangeList 0x20,
     * isSq 0x40, isVipFree 0x80. Several can hold at once, so flag 0x41 makes both isHq and isSq
     * true.
     */
    public boolean isHq() {
        return (flag & 0x1) != 0;
    }

    public boolean isSq() {
        return (flag & 0x40) != 0;
    }

    public boolean isInternet() {
        return (flag & 0x10) != 0;
    }

    public boolean isDemo() {
        return (flag & 0x2) != 0;
    }

    public boolean isOrangeList() {
        return (flag & 0x20) != 0;
    }

    public void setBoughtCount(int boughtCount) {
        this.boughtCount = boughtCount;
    }

    public int getBoughtCount() {
        return boughtCount;
    }

    public int getDownloadStatus() {
        return downStatus;
    }

    /**
     * Returns the status it stored; getDownloadStatus and getDownStatus read this same downStatus
     * field.
     */
    public int setDownloadStatus(int status) {
        this.downStatus = status;
        return status;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit song id into 32 bits by XORing its high and low halves. For example, an
        // id of 0x1_0000_0005 gives 1 ^ 5 = 4. Local songs with a negative id and a positive audio
        // id are hashed by audio id the same way, matching equals.
        if (objectId < 0 && audioId > 0) {
            return (int) (audioId ^ (audioId >>> 32));
        }
        return (int) (objectId ^ (objectId >>> 32));
    }

    /**
     * Both objectIds positive compares them; both negative compares audioIds only when both are
     * positive; any other mix, including an objectId of 0 or opposite signs, is unequal unless obj
     * is this same instance. Example: objectIds -1 and -9 with audioId 42 on both are equal, while
     * objectIds 5 and -5 are not.
     */
    @Override
    public boolean equals( Object obj) {
        boolean retVal = false;
        // A null argument is never equal.
        if (obj == null) {
            return retVal;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Song)) {
            return false;
        }
        Song song = (Song) obj;
        if (objectId > 0 && song.objectId > 0) {
            retVal = objectId == song.objectId;
        } else if (objectId < 0 && song.objectId < 0) {
            // local songs without an online id are matched by audio id
            if (audioId > 0 && song.audioId > 0) {
                retVal = audioId == song.audioId;
            }
        }
        return retVal;
    }

    /**
     * If super.clone() throws, the exception is logged through LogTrack.warning and a new empty
     * Song is returned, so callers always get a Song, though in that case not a copy of this one.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        } catch ( Exception e) {
            LogTrack.warning(e.getMessage());
           clone = new Song();
        }
        return clone;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * lastLocalModifyTime is neither copied by cloneSong nor parcelled.
     */
    public long getLastLocalModifyTime() {
        return lastLocalModifyTime;
    }

    public void setLastLocalModifyTime(long lastLocalModifyTime) {
        this.lastLocalModifyTime = lastLocalModifyTime;
    }
    /**
     * Layout: fixed ints, then longs, then the float, then each optional value behind its marker,
     * then an unmarked tail. CREATOR reads exactly this sequence, so a new value must be written
     * and read at the same position with the same marker, or every later read shifts. Example: a
     * null name writes -1 and no string; the reader sees -1, not 1, skips readString and leaves
     * name null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getLength());
        dest.writeInt(getSongCount());
        dest.writeInt(getAlbumCount());
        dest.writeInt(getLyricType());
        dest.writeInt(getMusicType());
        dest.writeInt(getFlag());
        dest.writeInt(getSongStatus());
        dest.writeInt(getSourceSort());
        dest.writeInt(getLyricOfficial());
        dest.writeInt(getFavFlag());
        dest.writeLong(getSongId());
        dest.writeLong(getArtistId());
        dest.writeLong(getAlbumId());
        dest.writeLong(getAudioId());
        dest.writeLong(getGmtCreate());
        dest.writeLong(getCollectId());
        dest.writeLong(getLyricId());
        dest.writeLong(getBakSongId());
        dest.writeFloat(getPlayVolume());

        // each optional field is preceded by its positive marker when present, the negative one when absent
        if(name != null) {
            dest.writeInt(1);
            dest.writeString(name);
        } else {
            dest.writeInt(-1);
        }
        if(listenUrl != null) {
            dest.writeInt(2);
            dest.writeString(listenUrl);
        } else {
            dest.writeInt(-2);
        }
        if(albumName != null) {
            dest.writeInt(3);
            dest.writeString(albumName);
        } else {
            dest.writeInt(-3);
        }
        if(artistLogo != null) {
            dest.writeInt(4);
            dest.writeString(artistLogo);
        } else {
            dest.writeInt(-4);
        }
        if(logo != null) {
            dest.writeInt(5);
            dest.writeString(logo);
        } else {
            dest.writeInt(-5);
        }
        if(singers != null) {
            dest.writeInt(6);
            dest.writeString(singers);
        } else {
            dest.writeInt(-6);
        }
        if(quality != null) {
            dest.writeInt(7);
            dest.writeString(quality);
        } else {
            dest.writeInt(-7);
        }

        if(subLetter != null) {
            dest.writeInt(9);
            dest.writeString(subLetter);
        } else {
            dest.writeInt(-9);
        }
        if(localFilePath != null) {
            dest.writeInt(10);
            dest.writeString(localFilePath);
        } else {
            dest.writeInt(-10);
        }
        if(artistName != null) {
            dest.writeInt(11);
            dest.writeString(artistName);
        } else {
            dest.writeInt(-11);
        }
        if(lyric != null) {
            dest.writeInt(12);
            dest.writeString(lyric);
        } else {
            dest.writeInt(-12);
        }
        if(mvId != null) {
            dest.writeInt(14);
            dest.writeString(mvId);
        } else {
            dest.writeInt(-14);
        }
        if(reason != null) {
            dest.writeInt(15);
            dest.writeString(reason);
        } else {
            dest.writeInt(-15);
        }

        if (pinyin != null) {
            dest.writeInt(16);
            dest.writeString(pinyin);
        } else {
            dest.writeInt(-16);
        }
        if (smallLogo != null) {
            dest.writeInt(17);
            dest.writeString(smallLogo);
        } else {
            dest.writeInt(-17);
        }
        if (recNote != null) {
            dest.writeInt(18);
            dest.writeString(recNote);
        } else {
            dest.writeInt(-18);
        }
        if (thirdpartyUrl != null) {
            dest.writeInt(19);
            dest.writeString(thirdpartyUrl);
        } else {
            dest.writeInt(-19);
        }
        // genes is written without a marker; writeStringList records null itself, and
        // createStringArrayList on the reading side returns null in that case.
        dest.writeStringList(genes);
        if (purviewRoles != null) {
            dest.writeInt(20);
            dest.writeTypedList(purviewRoles);
        } else {
            dest.writeInt(-20);
        }
        // Written unconditionally; the reader takes them at the same position with readLong and
        // readInt.
        dest.writeLong(mImportAutoId);
        dest.writeInt(mMatchedType);
        if (format != null) {
            dest.writeInt(21);
            dest.writeString(format);
        } else {
            dest.writeInt(-21);
        }
        if (listenFiles != null) {
            dest.writeInt(22);
            dest.writeTypedList(listenFiles);
        } else {
            dest.writeInt(-22);
        }
        if (lyricInfo!= null) {
            dest.writeInt(23);
            dest.writeSerializable(lyricInfo);
        } else {
            dest.writeInt(-23);
        }

        if (originUrl!= null) {
            dest.writeInt(25);
            dest.writeString(originUrl);
        } else {
            dest.writeInt(-25);
        }
        if (albumLanguage!= null) {
            dest.writeInt(26);
            dest.writeString(albumLanguage);
        } else {
            dest.writeInt(-26);
        }
        if (singerVos != null) {
            dest.writeInt(27);
            dest.writeTypedList(singerVos);
        } else {
            dest.writeInt(-27);
        }
        if (voice != null) {
            dest.writeInt(28);
            dest.writeSerializable(voice);
        } else {
            dest.writeInt(-28);
        }
        if (spmV6 != null) {
            dest.writeInt(29);
            dest.writeSerializable(spmV6);
        } else {
            dest.writeInt(-29);
        }
        if (scm != null) {
            dest.writeInt(30);
            dest.writeString(scm);
        } else {
            dest.writeInt(-30);
        }
        if (artistVOs != null) {
            dest.writeInt(31);
            dest.writeTypedList(artistVOs);
        } else {
            dest.writeInt(-31);
        }

        if (subName != null) {
            dest.writeInt(32);
            dest.writeString(subName);
        } else {
            dest.writeInt(-32);
        }

        if (newSubName != null) {
            dest.writeInt(33);
            dest.writeString(newSubName);
        } else {
            dest.writeInt(-33);
        }

        if (tags != null) {
            dest.writeInt(34);
            dest.writeTypedList(tags);
        } else {
            dest.writeInt(-34);
        }

        if (coverVideoVO != null) {
            dest.writeInt(35);
            dest.writeSerializable(coverVideoVO);
        } else {
            dest.writeInt(-35);
        }
        // The tail has no markers: writeString stores null itself and booleans go as 1 or 0.
        dest.writeString(this.dataDescrition);
        dest.writeString(this.downloadPath);
        dest.writeInt(this.offline ? 1 : 0);
        dest.writeString(this.downloadErrorMessage);

        dest.writeString(this.downloadErrorSchemeUrl);
        dest.writeLong(this.mLastAudioId);
        dest.writeInt(this.downloadCount ? 1 : 0);
        dest.writeInt(this.exclusive ? 1 : 0);
        dest.writeString(this.operationText);
        dest.writeInt(this.canReward ? 1: 0);
        dest.writeInt(this.boughtCount);
        dest.writeStringList(this.briefs);
        // writeList stores each ThirdSongPO with Parcel's generic value encoding; the reader
        // supplies ThirdSongPO's class loader to decode them.
        dest.writeList(this.thirdSongs);
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds a Song by mirroring writeToParcel step
     * for step.
     */
    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            // The new Song starts with its field defaults, so a skipped marker leaves that default
            // in place; for example reading -7 keeps quality at "l".
            Song song = new Song();
            song.setLength(source.readInt());
            song.setSongCount(source.readInt());
            song.setAlbumCount(source.readInt());
            song.setLyricType(source.readInt());
            song.setMusicType(source.readInt());
            song.setFlag(source.readInt());
            song.setSongStatus(source.readInt());
            song.setSourceSort(source.readInt());
            song.setLyricOfficial(source.readInt());
            song.setFavFlag(source.readInt());
            song.setSongId(source.readLong());
            song.setArtistId(source.readLong());
            song.setAlbumId(source.readLong());
            song.setAudioId(source.readLong());
            song.setGmtCreate(source.readLong());
            song.setCollectId(source.readLong());
            song.setLyricId(source.readLong());
            song.setBakSongId(source.readLong());
            song.setPlayVolume(source.readFloat());
            // Each check consumes the marker int first, and the value is read only when the marker
            // equals its positive number.
            if(source.readInt() == 1) {
                song.setSongName(source.readString());
            }
            if(source.readInt() == 2) {
                song.setListenUrl(source.readString());
            }
            if(source.readInt() == 3) {
                song.setAlbumName(source.readString());
            }
            if(source.readInt() == 4) {
                song.setArtistLogo(source.readString());
            }
            if(source.readInt() == 5) {
                song.setAlbumLogo(source.readString());
            }
            if(source.readInt() == 6) {
                song.setSingers(source.readString());
            }
            if(source.readInt() == 7) {
                song.setQuality(source.readString());
            }

            if(source.readInt() == 9) {
                song.setSubLetter(source.readString());
            }
            if(source.readInt() == 10) {
                song.setLocalFilePath(source.readString());
            }
            if(source.readInt() == 11) {
                song.setArtistName(source.readString());
            }
            if(source.readInt() == 12) {
                song.setLyric(source.readString());
            }

            if(source.readInt() == 14) {
                song.setMvId(source.readString());
            }
            if(source.readInt() == 15) {
                song.setReason(source.readString());
            }
            if (source.readInt() == 16) {
                song.setPinyin(source.readString());
            }
            if (source.readInt() == 17) {
                song.setSmallLogo(source.readString());
            }
            if (source.readInt() == 18) {
                song.setRecNote(source.readString());
            }
            if (source.readInt() == 19) {
                song.setThirdpartyUrl(source.readString());
            }
            // genes is replaced by whatever was written, possibly null.
            song.genes = source.createStringArrayList();
            if (source.readInt() == 20) {
                // A fresh list is filled through PurviewRole.CREATOR, so the result never shares a
                // list with the sender.
                List<PurviewRole> purviewRoles = new ArrayList<>();
                source.readTypedList(purviewRoles, PurviewRole.CREATOR);
                song.setPurviewRoles(purviewRoles);
            }
            song.setImportAutoId(source.readLong());
            song.setMatchedType(source.readInt());
            if (source.readInt() == 21) {
                song.setFormat(source.readString());
            }
            if (source.readInt() == 22) {
                List<ListenFile> listenFiles = new ArrayList<>();
                source.readTypedList(listenFiles, ListenFile.CREATOR);
                song.setListenFiles(listenFiles);
            }
            if (source.readInt() == 23) {
                song.setLyricInfo((LyricInfo) source.readSerializable());
            }

            if (source.readInt() == 25) {
                song.setOriginUrl(source.readString());
            }
            if (source.readInt() == 26) {
                song.setAlbumLanguage(source.readString());
            }
            if (source.readInt() == 27) {
                List<Singer> singers = new ArrayList<>();
                source.readTypedList(singers, Singer.CREATOR);
                song.setSingerVos(singers);
            }
            if (source.readInt() == 28) {
                song.setVoice((Voice) source.readSerializable());
            }
            if (source.readInt() == 29) {
                song.setSpmV6((SpmV6) source.readSerializable());
            }
            if (source.readInt() == 30) {
                song.setScm(source.readString());
            }
            if (source.readInt() == 31) {
                List<Singer> singers = new ArrayList<>();
                source.readTypedList(singers, Singer.CREATOR);
                song.setArtistVOs(singers);
            }
            if (source.readInt() == 32) {
                song.setSubName(source.readString());
            }
            if (source.readInt() == 33) {
                song.setNewSubName(source.readString());
            }

            if (source.readInt() == 34) {
                List<StandardTagPO> tags = new ArrayList<>();
                source.readTypedList(tags, StandardTagPO.CREATOR);
                song.setTags(tags);
            }
            if (source.readInt() == 35) {
                song.setCoverVideoVO((CoverVideoVO) source.readSerializable());
            }
            song.setDescription(source.readString());
            song.setDownloadPath(source.readString());
            // Booleans come back true only when the stored int is exactly 1.
            song.setOffline(source.readInt() == 1);
            song.setDownloadErrorMessage(source.readString());

            song.setDownloadErrorSchemeUrl(source.readString());
            song.setLastAudioId(source.readLong());
            song.setDownloadCount(source.readInt() == 1);
            song.setExclusive(source.readInt() == 1);
            song.setOperationText(source.readString());
            song.setCanReward(source.readInt() == 1);
            song.setBoughtCount(source.readInt());
            song.setBriefs(source.createStringArrayList());
            // The list must exist before readList, which appends into it.
            song.setThirdSongs(new ArrayList<ThirdSongPO>());
            source.readList(song.getThirdSongs(), ThirdSongPO.class.getClassLoader());
            return song;
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    /**
     * Installs the callback getPlayUrl consults; passing null brings back the listenUrl fallback.
     * Neither cloneSong nor the parcel form carries it.
     */
    public void makeGetPlayUrlCallBack(GetPlayUrlCallBack impl) {
        mGetUrlImpl = impl;
    }

    /**
     * With a callback, the URL comes from mGetUrlImpl and addPrefix is passed on; without one,
     * listenUrl is used and addPrefix is ignored. Either result goes through
     * FreeFlowUtils.addPrefixInMobileNetwork, and serialize = false keeps this getter out of
     * fastjson output.
     */
    @Override
    @JSONField(serialize = false)
    public String getPlayUrl(boolean addPrefix) {
        return FreeFlowUtils.addPrefixInMobileNetwork(mGetUrlImpl != null ? mGetUrlImpl.getPlayUrl(this, addPrefix) : listenUrl);
    }

    /**
     * Same as getPlayUrl(true); also kept out of fastjson output.
     */
    @JSONField(serialize = false)
    public String getPlayUrl() {
        return getPlayUrl(true);
    }

    /**
     * A positive objectId gives its decimal text, e.g. 123 gives "123"; otherwise the audio id is
     * used, so objectId 0 or -3 with audioId 42 gives "local42".
     */
    @Override
    public String getIdentifier() {
        return objectId > 0 ? String.valueOf(objectId) : String.valueOf("local" + audioId);
    }



    /**
     * Joins the identifier and quality with "@": objectId 123 and quality "h" gives "123@h"; with
     * null or empty quality the same song gives "123@l".
     */
    @Override
    public String getFileNameIdentifier() {
        String quality = getQuality();
        if(TextUtils.isEmpty(quality)) {
            quality = Song.QUALITY_LOW;
        }
        return getIdentifier() + "@" + quality;
    }


    /**
     * True unless setUrlError(true) was called; urlError starts false, and copies and parcelled
     * songs start with it false too.
     */
    public boolean canPlay() {
        return !isUrlError();
    }

    private boolean urlError = false;

    private boolean isUrlError() {
        return urlError;
    }

    public void setUrlError(boolean urlError) {
        this.urlError = urlError;
    }

     /**
      * Lists only the ids, names, URLs and paths; longs are formatted with %d.
      */
     @Override
    public String toString() {
         return String.format("artistName:%s,artistId:%d,albumName:%s,albumId:%d," +
                 "name:%s,objectId:%d,listenUrl:%s,localFilePath:%s,audioId:%d,downloadId:%d", artistName, artistId, albumName, albumId,
                 name, objectId, listenUrl, localFilePath, audioId, downloadId);
    }

    /**
     * Carries only audioId, quality, localFilePath and offline; every other value stays at
     * SimplePlaySong's own defaults.
     */
    public SimplePlaySong toSimplePlaySong() {
        final SimplePlaySong simplePlaySong = new SimplePlaySong();
        simplePlaySong.setAudioId(getAudioId());
        simplePlaySong.setQuality(getQuality());
        simplePlaySong.setLocalFilePath(getLocalFilePath());
        simplePlaySong.setOffline(isOffline());
        return simplePlaySong;
    }

    /**
     * Zero or a negative bakSongId counts as no backup.
     */
    public boolean isBackUpIdExist() {
        return bakSongId > 0;
    }


   /************下载相关属性**************/



    public long getDownloadTime() {
        // The download time is the gmtCreate value, also exposed through getGmtCreate and the JSON
        // mapping.
        return gmtCreate;
    }

    public void setDownloadTime(final long downloadTime) {
        this.gmtCreate = downloadTime;
    }

    /**
     * Returns objectId, the same value as getSongId.
     */
    public long getDownloadSongId() {
        return objectId;
    }

    /**
     * True only when panFlag equals PAN_FLAG_EXIST.
     */
    public boolean isCloudExist() {
        return (panFlag == PAN_FLAG_EXIST) ? true : false;
    }

    /**
     * Parcelled as a plain string in the tail and copied by cloneSong, as is the scheme URL below.
     */
    public String getDownloadErrorMessage() {
        return downloadErrorMessage;
    }

    public void setDownloadErrorMessage(final String downloadErrorMessage) {
        this.downloadErrorMessage = downloadErrorMessage;
    }

    public String getDownloadErrorSchemeUrl() {
        return downloadErrorSchemeUrl;
    }

    public void setDownloadErrorSchemeUrl(final String downloadErrorSchemeUrl) {
        this.downloadErrorSchemeUrl = downloadErrorSchemeUrl;
    }

    public boolean isCanReward() {
        return canReward;
    }

    public void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }

    //是否为vip免费歌曲
    public boolean isVipFree() {
        // The mask leaves either 0 or 0x80, and only 0x80 equals VIP_FREE; for example flag 0x81
        // gives 128, so true, while 0x7F gives 0, so false.
        return (flag & 0x80) == VIP_FREE;
    }

    /**
     * Builds a new CommonViewConfig on each call from the name, singers, album logo and mvId; the
     * MV icon shows only when mvId is non-empty.
     */
    @Override
    public CommonViewConfig getCommonConfig() {
        CommonViewConfig config = new CommonViewConfig();
        config.setSong(this);
        config.songTitle = getSongName();
        config.songSubTitle = getSingers();
        config.songLogo = getAlbumLogo();
        config.showSongMv = !TextUtils.isEmpty(mvId);
        config.showMusicianIcon = isShowMusicianIcon();
        // The checks run in order, so isSq wins over isHq and isHq over isDemo; flag 0x41 gives
        // songQuality 1, not 0.
        if (isSq()) {
            config.songQuality = 1;
        } else if (isHq()) {
            config.songQuality = 0;
        } else if (isDemo()) {
            config.songQuality = 2;
        } else {
            config.showSongQuality = false;
        }
        // Validity is decided by the service from SongListMenuOptServiceUtil. Title and subtitle
        // are set not enabled in every branch; an invalid song also hides the quality and storage
        // marks, while a valid one shows both and stays selectable.
        if (SongListMenuOptServiceUtil.getService().isSongStatusInvalid(this)) {
            // an invalid song stays selectable only when a backup song exists
            if (isBackUpIdExist()) {
                config.songTitleEnable = false;
                config.songTitleSelect = true;
                config.songSubTitleEnable = false;
                config.songSubTitleSelect = true;
            } else {
                config.songTitleEnable = false;
                config.songTitleSelect = false;
                config.songSubTitleEnable = false;
                config.songSubTitleSelect = false;
            }
            config.showSongQuality = false;
            config.showSongStorage = false;
        } else {
            config.songTitleEnable = false;
            config.songTitleSelect = true;
            config.songSubTitleEnable = false;
            config.songSubTitleSelect = true;
            config.showSongQuality = true;
            config.showSongStorage = true;
        }
        return config;
    }

    /**
     * Checks only singerVos, not artistVOs; a null or empty list gives false, and the first singer
     * with isMusician set returns true.
     */
    public boolean isShowMusicianIcon() {
        if (singerVos != null && !singerVos.isEmpty()) {
            for (int i = 0; i < singerVos.size(); i++) {
                if (singerVos.get(i).isMusician) {
                    return true;
                }
            }
        }
        return false;
    }


    private long downloadId;

    @JSONField(name = "purview_roles")
    private java.util.List<PurviewRole> purviewRoles;

    private long mImportAutoId;
    private int mMatchedType;
    private int mSubSource;
    private long gmtPlay;
    private int usedMask;
    private int downloadRequestSource;
    private int musicPacakeStatus;
    /**
     * The play-URL callback; unset on a new Song, so getPlayUrl starts out using listenUrl.
     */
    private GetPlayUrlCallBack mGetUrlImpl;

    @JSONField(name = "albumLanguage")
    private String albumLanguage;//专辑语言
    private String originUrl;
    private List<Singer> singerVos;
    @JSONField(name = "artistVOs")
    private List<Singer> artistVOs;
    @JSONField(name = "voice")
    private Voice voice;
    private boolean offline;
    private String downloadPath;
    private String downloadErrorMessage;//离线无效歌曲的错误信息提示
    private String downloadErrorSchemeUrl;//离线无效歌曲的错误信息跳转链接
    private boolean downloadCount;
    private boolean exclusive;
    /**
     * Starts at -1 rather than 0; cloneSong and the parcel form carry the current value over.
     */
    private long mLastAudioId = -1;
    @JSONField(name = "canReward")
    private boolean canReward = false; //是否可以被打赏
    @JSONField(name = "need_pay_flag")
    private int needPayFlag;//是否需要付费
    @JSONField(name = "thirdparty_url")
    private String thirdpartyUrl;
    @JSONField(name = "pan_flag")
    private int panFlag;
    private String subLetter;
    @JSONField(name = "subName")
    private String subName;
    @JSONField(name = "newSubName")
    private String newSubName;
    private List<StandardTagPO> tags;
    @JSONField(name = "coverVideoVO")
    public CoverVideoVO coverVideoVO;

    @JSONField(name = "album_logo_s")
    private String smallLogo; //专辑小logo
    private String reason;

    @JSONField(name = "briefs")
    private List<String> briefs;
    @JSONField(name = "thirdSongs")
    private List<ThirdSongPO> thirdSongs;

    @JSONField(name = "genes")
    public ArrayList<String> genes;
    @JSONField(name = "listen_files")
    private List<ListenFile> listenFiles;
    @JSONField(name = "lyric_info")
    private LyricInfo lyricInfo;
    private String format;
    private SpmV6 spmV6;
    private String scm;

    /**
     * Public, and sent in the parcel as a plain int in the tail.
     */
    @JSONField(name = "boughtCount")
    public int boughtCount;
}
