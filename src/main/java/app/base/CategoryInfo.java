/*
 * Fills categoryId and title from a JSON object's id and htitle keys; the other listed keys are
 * read, but their values are dropped.
 */
package app.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类别信息类
 */
public class CategoryInfo {

    public String categoryId, title;

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void parseJson(JSONObject json) {
        // A missing key leaves the matching field unchanged. A JSONException stops parsing at that
        // key and is printed, not rethrown, so fields set before it keep their new values.
        try {
            if (json.has("id")) {//编号
                categoryId = json.getString("id");
            }

            if (json.has("harea")) {
                json.getString("harea");
            }
            if (json.has("htitle")) {//名称
                title = json.getString("htitle");
            }
            if (json.has("hicon")) {//图标
                json.getString("hicon");
            }
            if (json.has("hhyid")) {
                json.getString("hhyid");
            }
            if (json.has("hsort")) {//排序
                json.getString("hsort");
            }
            if (json.has("hremark")) {//备注
                json.getString("hremark");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
