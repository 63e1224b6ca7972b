/*
 * A category with its name and image, both read-only text after parsing.
 */
package com.calnedor.fczbx.mvp.model.testmodel;

public class ProductClassifyBean {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
