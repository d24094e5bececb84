/*
 * Names the subfolders under the upload root; each constant carries a numeric code, a description
 * and the path segment that UploadFileParameter.getUploadFilePath inserts.
 */
package cn.belrilia.modules.uploader;

public enum UploadFilePathEnum {
    Common(0,"通用文件","common"),
    FACE_AUTH(1,"人脸认证","faceAuth"),
    CERT(2,"证书","cert"),
    M3U8(3,"m3u8视频","m3u8"),
    SYN(4,"对接","syn"),
    CHUNK(5,"分片文件","chunk");

    /**
     * 背景：根据图片URL上传到不同文件夹
     * 这里是文件夹路径
     * 如果新增,需要在 这里统一管理路径 ,并叫上一个响应的注释
     */
    private final int code;
    private final String desc;
    private final String path;



   UploadFilePathEnum(int code,String desc,String path){
       this.code =code;
       this.path =path;
       this.desc =desc;
   }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPath() {
        return path;
    }

    /**
     * Unlike FileResourceEnum's lookups this never returns null: an unknown code such as 9 falls
     * back to Common, so the file lands in "common".
     */
    public static  UploadFilePathEnum getCode(int code) {
        UploadFilePathEnum[] values = UploadFilePathEnum.values();
        for (UploadFilePathEnum c : values) {
            if (c.getCode() == code) {
                return c;
            }
        }
        return Common;
    }
}
