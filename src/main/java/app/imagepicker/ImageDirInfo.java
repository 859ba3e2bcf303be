package app.imagepicker;

/**
 * 图片目录的 实体类
 */
public class ImageDirInfo {
    private String dirPath;//目录路径
    private String firstImagePath;//第一张图片的路径
    private String name;//目录名称
    private int count;//图片数量

    public String getPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
        int lastIndexOf = this.dirPath.lastIndexOf("/");
        this.name = this.dirPath.substring(lastIndexOf);
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
