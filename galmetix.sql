create database if not exists galmetix;
create table if not exists galmetix.tblinfo(Url text,Sport text,Ip text,Protocol text,Process_Name text,Time text,Mac text);
