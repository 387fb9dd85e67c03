/*
 * Holds one SouMi ad slot result: a slot id, a material type, MaxAge, an HTML snippet and a
 * SouMiNativeMaterial. The getters and setters are named after the capitalized fields.
 */
package com.melritix.health.api.modules.ad.bean;

public class SouMiAdInfo {
    private String Adslot_id;
    private int Material_type;
    private int MaxAge;
    private String Html_snippet;
    private SouMiNativeMaterial Native_material;

    public String getAdslot_id() {
        return Adslot_id;
    }

    public String getHtml_snippet() {
        return Html_snippet;
    }

    public int getMaterial_type() {
        return Material_type;
    }

    public int getMaxAge() {
        return MaxAge;
    }

    public SouMiNativeMaterial getNative_material() {
        return Native_material;
    }

    public void setAdslot_id(String adslot_id) {
        // No this. is needed here because the parameter adslot_id starts lowercase, which makes it
        // a different name from the field Adslot_id. Renaming the parameter to match the field
        // would turn each such setter into a self-assignment.
        Adslot_id = adslot_id;
    }

    public void setHtml_snippet(String html_snippet) {
        Html_snippet = html_snippet;
    }

    public void setMaterial_type(int material_type) {
        Material_type = material_type;
    }

    public void setMaxAge(int maxAge) {
        MaxAge = maxAge;
    }

    public void setNative_material(SouMiNativeMaterial native_material) {
        Native_material = native_material;
    }
}
