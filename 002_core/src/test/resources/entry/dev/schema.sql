CREATE TABLE account (name VARCHAR(32));
