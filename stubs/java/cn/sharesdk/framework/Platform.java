/*
 * Stand-in for ShareSDK's share platform (cn.sharesdk.framework.Platform), which no registry
 * serves: a platform is its name, and ShareParams holds what is sent to it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        private final Map<String, String> values = new HashMap<>();

        public ShareParams() {
        }

        public ShareParams(ShareParams other) {
            values.putAll(other.values);
        }

        public void set(String key, String value) {
            values.put(key, value);
        }

        /** One value by its key: "platform", "title", "titleUrl", "text", "url", "imageUrl", "imagePath", "site" ... */
        public String get(String key) {
            return values.get(key);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }
    }
}
