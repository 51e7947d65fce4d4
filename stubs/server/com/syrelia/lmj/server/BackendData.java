/*
 * Stand-in for the app's backend (see BackendServer): the seed data, read from
 * stubs/server/data.json with Gson. Plain holder classes; the mutable state lives in BackendApi.
 */
package com.syrelia.lmj.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BackendData {

    List<User> users = new ArrayList<>();
    /** cos, sj, bj, cj: three-level class trees, sent as they are in the login profile. */
    Map<String, List<ClassNode>> classTrees = new LinkedHashMap<>();
    List<Course> courses = new ArrayList<>();
    String polyvUserId = "";
    List<LiveRoom> liveRooms = new ArrayList<>();
    List<Paper> papers = new ArrayList<>();
    Map<String, String> typeNames = new LinkedHashMap<>();
    List<Document> documents = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Contact> contacts = new ArrayList<>();
    Map<String, List<BannerImage>> labels = new LinkedHashMap<>();
    JsonObject version = new JsonObject();
    /** answered instead of version while the JVM setting lmj.backend.newVersion is true */
    JsonObject newVersion = new JsonObject();
    JsonObject about = new JsonObject();

    static final class User {
        String userID;
        String userName;
        String password;
        String realName;
        String companyname;
        String groupname;
        String mobile;
        String headUrl;
        /** this account's own class trees, sent instead of the shared ones when set */
        Map<String, List<ClassNode>> classTrees;
    }

    static final class ClassNode {
        String className;
        String classID;
        List<ClassNode> secondClass;
        List<ClassNode> thirdClass;
    }

    static final class Course {
        String courseID;
        String name;
        String teacher;
        boolean free;
        List<String> classes = new ArrayList<>();
        String color;
        List<Period> periods = new ArrayList<>();
    }

    static final class Period {
        String periodID;
        String periodName;
        String fileId;
        /** The video service no longer has this file: its play info answers "not found". */
        boolean vodRemoved;
        List<String> papers = new ArrayList<>();
    }

    static final class LiveRoom {
        String roomID;
        String periodName;
        String teacher;
        int status;
        int watchCount;
        String color;
        List<Recording> recordings = new ArrayList<>();
    }

    static final class Recording {
        String id;
        String title;
        String duration;
        String startTime;
    }

    static final class Paper {
        String id;
        String title;
        String classID;
        int minutes;
        List<Question> questions = new ArrayList<>();
    }

    static final class Question {
        int tmId;
        int tmtype;
        String tmfs;
        String tmnr;
        List<String> options = new ArrayList<>();
        String answer;
    }

    static final class Document {
        String infoID;
        String title;
        String classID;
        String file;
        String addDate;
        String text;
    }

    static final class News {
        String infoID;
        String classID;
        boolean home;
        String title;
        String addDate;
        String body;
    }

    static final class Contact {
        int type;
        String contact;
        String name;
    }

    static final class BannerImage {
        String path;
        String color;
    }

    static BackendData load(File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        BackendData d = new Gson().fromJson(json, BackendData.class);
        if (d.users.isEmpty()) {
            throw new IOException("no users in " + file);
        }
        return d;
    }
}
