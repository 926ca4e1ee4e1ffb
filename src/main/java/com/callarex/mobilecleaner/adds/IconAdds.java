/*
 * Read-only model of the promoted-app list: there are getters but no setters, so the fields are
 * only set by whatever fills the object from the JSON keys of the same names.
 */
package com.callarex.mobilecleaner.adds;

import java.util.List;

/**
 * The promoted-app list: {"data": [{"image": ..., "name": ..., "packageee": ...}]}.
 */
public class IconAdds {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String image;
        private String name;
        private String packageee;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPackageee() {
            return packageee;
        }
    }
}
