package com.melnetor.blackboxstealth.utils;

//A saved profile: its name and type (0 Guidance, 1 Planter, 2 Sprayer, 3 Gravity, 4 Belt, 5 Slurry, 6 VRT/ASO)
public class ProfileType {
    public String Name;
    public int Type;

    public ProfileType(String Name, int Type) {
        this.Name = Name;
        this.Type = Type;
    }
}
