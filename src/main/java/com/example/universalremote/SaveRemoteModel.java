/*
 * Plain data holder for a saved remote, which TinyDB converts to and from JSON with Gson. Gson
 * reads and writes the fields by their exact names, such as Main_name. remote_id and index have
 * getters but no setters, so outside this package they are only filled when Gson deserializes
 * stored JSON.
 */
package com.example.universalremote;

public class SaveRemoteModel {
    String Main_name;
    String filename;
    String remote_id;
    String image_name;
    String catagory_name;
    String company_name;
    int index;

    public SaveRemoteModel() {
    }


    public String getMain_name() {
        return Main_name;
    }

    public void setMain_name(String main_name) {
        this.Main_name = main_name;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getRemote_id() {
        return remote_id;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getCatagory_name() {
        return catagory_name;
    }

    public void setCatagory_name(String catagory_name) {
        this.catagory_name = catagory_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getIndex() {
        return index;
    }

}
